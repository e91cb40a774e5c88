/*
 * Groups shared constants in nested interfaces: three integer states and eight texts decoded by
 * StringDecoder.
 */
package unnamed;

public interface Constants {
    
    /**
     * States constants
     */
    interface States {
        /**
         * Compile-time constants, so their values are inlined into the code that reads them.
         */
        int STATE_IDLE = 0;
        int STATE_RUNNING = 1;
        int STATE_DONE = 2;
    }
    
    /**
     * Encoded text constants
     */
    interface Texts {
        /**
         * These are not compile-time constants: each is decoded once, when the Texts interface is
         * first initialized.
         */
        String FIRST_TEXT = 
                StringDecoder.decode(new byte[]{},
                new byte[]{});
        String SECOND_TEXT = 
                StringDecoder.decode(new byte[]{},
                new byte[]{});
        String THIRD_TEXT = 
                StringDecoder.decode(new byte[]{},
                new byte[]{});
        String FOURTH_TEXT = 
                StringDecoder.decode(new byte[]{},
                new byte[]{});
        String FIFTH_TEXT = 
                StringDecoder.decode(new byte[]{},
                new byte[]{});
        String SIXTH_TEXT = 
                StringDecoder.decode(new byte[]{},
                new byte[]{});
        String SEVENTH_TEXT = 
                StringDecoder.decode(new byte[]{},
                new byte[]{});
    }
    
    /**
     * Single encoded text constant
     */
    interface SingleText {
        /**
         * Decoded separately from Texts, on first access to SingleText.
         */
        String TEXT = 
                StringDecoder.decode(new byte[]{},
                new byte[]{});
    }
}

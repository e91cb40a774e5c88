/*
 * Holds 58 string constants, encodedString01 through encodedString58, each produced by
 * StringDecoder.decode from a pair of byte arrays. As interface fields they are implicitly public,
 * static and final, so each decode call runs once, when the interface is initialized. An exception
 * thrown by any decode call would therefore surface as an initialization error in whichever code
 * first reads one of these constants.
 */
package unnamed;

public interface StringConstants5 {

    String encodedString01 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString02 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString03 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString04 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString05 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString06 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString07 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString08 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString09 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString10 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString11 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString12 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString13 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString14 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString15 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString16 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString17 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString18 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString19 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString20 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString21 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString22 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString23 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString24 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString25 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString26 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString27 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString28 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString29 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString30 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString31 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString32 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString33 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString34 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString35 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString36 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString37 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString38 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString39 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString40 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString41 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString42 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString43 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString44 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString45 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString46 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString47 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString48 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString49 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString50 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString51 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString52 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString53 = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            });
    String encodedString54 = StringDecoder.decode(
            new byte[]{

            },
            new byte[]{

            });
    String encodedString55 = StringDecoder.decode(
            new byte[]{

            },
            new byte[]{

            });
    String encodedString56 = StringDecoder.decode(
            new byte[]{

            },
            new byte[]{

            });
    String encodedString57 = StringDecoder.decode(
            new byte[]{

            },
            new byte[]{

            });
    String encodedString58 = StringDecoder.decode(
            new byte[]{

            },
            new byte[]{

            });
}

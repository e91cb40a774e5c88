/*
 * Byte constants for ad states (zero and up) and result codes (negative), plus two rules for
 * checking a move from an old status to a new one. isReportAllowed allows broadly: it blocks
 * repeats, any move out of a negative status, and moves from 1–6 into 10–11, and otherwise
 * excludes a few targets per old state. isTransitionAllowed is an allow-list: each old state names
 * the few new states it may reach, and CODE_CANCEL and CODE_NONE are accepted from any state that
 * passes the first two checks.
 */
package unnamed;

/**
 * 广告状态声明
 */
public class AdStateRules {

    public static final byte STATE_IDLE = 0;
    public static final byte STATE_PENDING = 1;
    public static final byte STATE_EXPIRED = 2;
    public static final byte STATE_LOADED = 3;
    public static final byte STATE_CLICKED = 4;
    public static final byte STATE_SHOWN = 5;
    public static final byte STATE_CLOSED = 6;
    public static final byte STATE_READY = 10;
    public static final byte STATE_ERROR_FINAL = 11;

    public static final byte CODE_NONE = -1;
    public static final byte CODE_CANCEL = -2;
    public static final byte CODE_ABORT = -3;
    public static final byte CODE_TIMEOUT = -4;

    public static boolean isStatusIdle(AdStatusHolder adInfo) {
        // Counts STATE_LOADED as idle as well as STATE_IDLE. adInfo must be non-null.
        return adInfo.getStatus() == AdStateRules.STATE_IDLE ||
                adInfo.getStatus() == AdStateRules.STATE_LOADED;
    }

    /**
     * 旧状态向新状态跳转是否允许
     *
     * @param oldStatus 旧状态
     * @param newStatus 新状态
     */
    public static boolean isReportAllowed(int oldStatus, int newStatus) {
        // Repeating the same status is rejected except for LOADED and SHOWN: 1→1 is false, while
        // 3→3 passes this check.
        if (oldStatus != STATE_LOADED
                && oldStatus != STATE_SHOWN
                && oldStatus == newStatus) {
            return false;
        }
        if (isNegative(oldStatus)) {
            return false;
        }
        // For example, 5→10 is false.
        if (oldStatus >= STATE_PENDING && oldStatus <= STATE_CLOSED
                && newStatus >= STATE_READY && newStatus <= STATE_ERROR_FINAL) {
            return false;
        }
        // Negative targets are not excluded by any case below: 0→-4 is true. READY, ERROR_FINAL
        // and unknown old states such as 7 allow any target. For example, 2→6 is false and 2→3 is
        // true.
        switch (oldStatus) {
            case STATE_IDLE:
                return true;
            case STATE_PENDING:
                return newStatus != STATE_IDLE;
            case STATE_EXPIRED:
                return newStatus != STATE_IDLE
                        && newStatus != STATE_PENDING
                        && newStatus != STATE_CLOSED;
            case STATE_LOADED:
                return newStatus != STATE_IDLE
                        && newStatus != STATE_PENDING
                        && newStatus != STATE_EXPIRED
                        && newStatus != STATE_CLOSED;
            case STATE_SHOWN:
                return newStatus != STATE_PENDING
                        && newStatus != STATE_CLOSED;
            case STATE_CLOSED:
                return newStatus != STATE_IDLE
                        && newStatus != STATE_PENDING;
            case STATE_READY:
            case STATE_ERROR_FINAL:
            default:
                return true;
        }
    }

    public static boolean isTransitionAllowed(int oldStatus, int newStatus) {
        if (oldStatus != STATE_LOADED
                && oldStatus != STATE_SHOWN
                && oldStatus == newStatus) {
            return false;
        }
        if (isNegative(oldStatus)) {//负数状态不能变化
            return false;
        }
        //该状态直接跳转成功
        if (newStatus == CODE_CANCEL) {
            return true;
        }
        if (newStatus == CODE_NONE) {
            return true;
        }
        // Unlike isReportAllowed, unknown old states such as 7 return false here. For example,
        // 0→10 is true, 0→3 is false, and 11→1 is true.
        switch (oldStatus) {
            case STATE_IDLE:
                return newStatus == STATE_READY;
            case STATE_PENDING:
                return newStatus == STATE_CLOSED;
            case STATE_EXPIRED:
                return newStatus == CODE_ABORT
                        || newStatus == STATE_LOADED
                        || newStatus == STATE_SHOWN;
            case STATE_LOADED:
                return newStatus == CODE_ABORT
                        || newStatus == STATE_LOADED
                        || newStatus == STATE_SHOWN;
            case STATE_SHOWN:
                return newStatus == STATE_EXPIRED
                        || newStatus == STATE_SHOWN;
            case STATE_CLOSED:
                return newStatus == STATE_EXPIRED
                        || newStatus == STATE_SHOWN;
            case STATE_READY:
                return newStatus == STATE_ERROR_FINAL;
            case STATE_ERROR_FINAL:
                return newStatus == CODE_TIMEOUT
                        || newStatus == CODE_ABORT
                        || newStatus == STATE_PENDING;
            default:
                return false;
        }
    }

    /**
     * 正数状态
     */
    public static boolean isPositive(int state) {
        // STATE_IDLE (0) counts as neither positive nor negative.
        return state > 0;
    }

    /**
     * 负数状态
     */
    public static boolean isNegative(int state) {
        return state < 0;
    }
}

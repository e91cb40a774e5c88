/*
 * Named integer status codes shared through an interface; the values are listed out of numeric
 * order.
 */
package unnamed;

/**
 * 状态码常量
 */
public interface StatusCodes {
    int CODE_1 = 1;
    int CODE_10 = 10;
    int CODE_4 = 4;
    int CODE_6 = 6;
    int CODE_2 = 2;
    int CODE_5 = 5;
    int CODE_9 = 9;
    int CODE_8 = 8;
    int CODE_14 = 14;
    int CODE_17 = 17;
    int CODE_7 = 7;
    int CODE_3 = 3;
}

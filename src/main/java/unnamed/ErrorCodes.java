/*
 * Holds three integer error codes, which are implicitly public, static and final.
 */
package unnamed;

public interface ErrorCodes {
    int CODE_ALPHA = 10102;
    int CODE_BETA = 10129;
    int CODE_GAMMA = 10103;
}

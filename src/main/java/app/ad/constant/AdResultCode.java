/*
 * Holds ad result codes as plain int constants, grouped by hundreds: 0, the 100s, 200s, 300s and
 * 400s, then 500 to 901 and 5001 to 5005. As compile-time constants they are copied into each
 * caller when it compiles, so changing a value here only reaches callers that are recompiled.
 * Unlike AdErrorCodes there is no IntDef, so nothing checks which ints are passed where these
 * codes are expected.
 */
package app.ad.constant;

public interface AdResultCode {

    int CODE_0                = 0;

    int CODE_100                = 100;

    int CODE_101                = 101;

    int CODE_103                = 103;

    int CODE_200                = 200;

    int CODE_201                = 201;

    int CODE_202                = 202;

    int CODE_230                = 230;

    int CODE_232                = 232;

    int CODE_301                = 301;

    int CODE_302                = 302;

    int CODE_305                = 305;

    int CODE_400                = 400;

    int CODE_401                = 401;

    int CODE_402                = 402;

    int CODE_403                = 403;

    int CODE_404                = 404;

    int CODE_405                = 405;

    int CODE_406                = 406;

    int CODE_407                = 407;

    int CODE_408                = 408;

    int CODE_409                = 409;

    int CODE_416                = 416;

    int CODE_417                = 417;

    int CODE_418                = 418;

    int CODE_419                = 419;

    int CODE_420                = 420;

    int CODE_421                = 421;

    int CODE_422                = 422;

    int CODE_423                = 423;

    int CODE_424                = 424;

    int CODE_425                = 425;

    int CODE_500                = 500;

    int CODE_600                   = 600;

    int CODE_700                   = 700;

    int CODE_800                   = 800;

    int CODE_900                   = 900;

    int CODE_901                   = 901;

    /**
     * These four-digit values sit outside the three-digit groups above, so a range test such as
     * 400 to 499 does not catch them.
     */
    int CODE_5001                   = 5001;

    int CODE_5002                   = 5002;

    int CODE_5003                   = 5003;

    int CODE_5004                   = 5004;

    int CODE_5005                   = 5005;
}

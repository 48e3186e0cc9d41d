/*
 * STAND-IN for the native AI engine "webstrategoai" that NativeAIBridge loads; the real engine
 * is outside code that is not part of this project. It keeps the board from the setups and
 * moves it is told, gives a legal setup of the piece counts of the game mode, and each turn a
 * legal one-step move of one of its own movable pieces: an attack first, else a step forward,
 * else any step. It rejects draw offers and resigns when it cannot move.
 *
 * Build: stubs/native/build.sh (gives libwebstrategoai.so beside this file)
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define NONE 0
#define OWN 1
#define OPPONENT 2

static const int PIECE_COUNTS[2][12] = {
    {1, 1, 2, 3, 4, 4, 4, 5, 8, 1, 6, 1},
    {1, 1, 0, 0, 0, 0, 0, 1, 2, 1, 1, 1}};
/* Setup order from the back row to the front: flag, bombs, spy, then marshal down to scouts. */
static const int SETUP_ORDER[12] = {11, 10, 9, 0, 1, 2, 3, 4, 5, 6, 7, 8};

static int gameMode = 0;
static int side = 0;
static int owner[10][10];
static int rank[10][10];
static int pending[4];
static int movePending = 0;

static int isLake(int x, int y) {
    return (y == 4 || y == 5) && (x == 2 || x == 3 || x == 6 || x == 7);
}

static int inBoard(int x, int y) {
    return x >= 0 && x < 10 && y >= 0 && y < 10;
}

/* Moves the piece at from to to, as the result says: 1 defender eliminated, 2 mover, 3 both. */
static void applyMove(int fx, int fy, int tx, int ty, int result) {
    int moverOwner = owner[fx][fy], moverRank = rank[fx][fy];
    owner[fx][fy] = NONE;
    if (result == 0 || result == 1) {
        owner[tx][ty] = moverOwner;
        rank[tx][ty] = moverRank;
    } else if (result == 3) {
        owner[tx][ty] = NONE;
    }
}

JNIEXPORT jboolean JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_initializeLibrary(JNIEnv *env, jobject self, jstring library) {
    const char *path = (*env)->GetStringUTFChars(env, library, NULL);
    FILE *file = fopen(path, "rb");
    (*env)->ReleaseStringUTFChars(env, library, path);
    if (file == NULL) {
        return JNI_FALSE;
    }
    fclose(file);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_initialize(JNIEnv *env, jobject self, jstring userName) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_setGameMode(JNIEnv *env, jobject self, jint mode) {
    if (mode < 0 || mode > 1) {
        return JNI_FALSE;
    }
    gameMode = mode;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_initializeGame(JNIEnv *env, jobject self) {
    memset(owner, 0, sizeof owner);
    movePending = 0;
}

JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_createAISetup(JNIEnv *env, jobject self, jint aiSide) {
    int cell = 0;
    side = aiSide;
    for (int i = 0; i < 12; i++) {
        for (int n = 0; n < PIECE_COUNTS[gameMode][SETUP_ORDER[i]]; n++, cell++) {
            int x = cell % 10, row = cell / 10;
            int y = side == 0 ? row : 9 - row;
            owner[x][y] = OWN;
            rank[x][y] = SETUP_ORDER[i];
        }
    }
}

JNIEXPORT jint JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_getAISetupPiece(JNIEnv *env, jobject self, jint x, jint y) {
    return inBoard(x, y) && owner[x][y] == OWN ? rank[x][y] : 13;
}

/* BotPlayer reflects the opponent's setup rows: side 0 gets 15 - y, side 1 gets 3 - y. */
JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_setOpponentSetupPiece(JNIEnv *env, jobject self, jint x, jint column) {
    int y = side == 0 ? 15 - column : 3 - column;
    if (inBoard(x, y)) {
        owner[x][y] = OPPONENT;
        rank[x][y] = 12;
    }
}

JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_getAIMove(JNIEnv *env, jobject self, jbyteArray moveArray) {
    int forward = side == 0 ? 1 : -1;
    int steps[4][2] = {{0, forward}, {-1, 0}, {1, 0}, {0, -forward}};
    jbyte move[5] = {0, 0, 0, 0, 3};
    /* Pass 0: attacks; pass 1: forward into an empty cell; pass 2: any step into an empty cell. */
    for (int pass = 0; pass < 3 && move[4] == 3; pass++) {
        for (int x = 0; x < 10 && move[4] == 3; x++) {
            for (int y = 0; y < 10 && move[4] == 3; y++) {
                if (owner[x][y] != OWN || rank[x][y] > 9) {
                    continue;
                }
                for (int s = 0; s < (pass == 1 ? 1 : 4) && move[4] == 3; s++) {
                    int tx = x + steps[s][0], ty = y + steps[s][1];
                    if (inBoard(tx, ty) && !isLake(tx, ty) && owner[tx][ty] == (pass == 0 ? OPPONENT : NONE)) {
                        move[0] = x; move[1] = y; move[2] = tx; move[3] = ty; move[4] = 0;
                    }
                }
            }
        }
    }
    movePending = move[4] == 0;
    for (int i = 0; i < 4; i++) {
        pending[i] = move[i];
    }
    (*env)->SetByteArrayRegion(env, moveArray, 0, 5, move);
}

JNIEXPORT jbyte JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_submitAIMoveResult(JNIEnv *env, jobject self, jint opponentRank, jint result) {
    if (movePending && result >= 0 && result <= 3) {
        applyMove(pending[0], pending[1], pending[2], pending[3], result);
        movePending = 0;
    }
    return 0;
}

/* A move with no coordinates is a lost turn (-2) or a draw offer (-1), which is rejected (4). */
JNIEXPORT jbyte JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_submitOpponentMove(JNIEnv *env, jobject self, jint fx, jint fy, jint tx, jint ty, jint opponentRank, jint result) {
    if (!inBoard(fx, fy) || !inBoard(tx, ty)) {
        return result == -1 ? 4 : 0;
    }
    if (owner[fx][fy] == NONE) {
        owner[fx][fy] = OPPONENT;
        rank[fx][fy] = 12;
    }
    applyMove(fx, fy, tx, ty, result);
    return 0;
}

JNIEXPORT jbyte JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_illegalMove(JNIEnv *env, jobject self, jbyteArray move) {
    movePending = 0;
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_newGameCreated(JNIEnv *env, jobject self, jstring user, jint mode) {
    return mode == 0 || mode == 1;
}

JNIEXPORT jboolean JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_newGameOption(JNIEnv *env, jobject self, jint option, jint value) {
    return value == 0;
}

/* The stand-in plays what it is offered and asks to create a game of its own when idle. */
JNIEXPORT jboolean JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_joinGame(JNIEnv *env, jobject self) { return JNI_TRUE; }
JNIEXPORT jboolean JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_createGame(JNIEnv *env, jobject self) { return JNI_TRUE; }
JNIEXPORT jint JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_getCreateGameMode(JNIEnv *env, jobject self) { return gameMode; }
JNIEXPORT jint JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_getCreateGameOption(JNIEnv *env, jobject self, jint option) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_setGameOption(JNIEnv *env, jobject self, jint option, jint value) { return JNI_TRUE; }
JNIEXPORT jboolean JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_setMoveTimeLimit(JNIEnv *env, jobject self, jint seconds) { return JNI_TRUE; }
JNIEXPORT jboolean JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_setSkillLevel(JNIEnv *env, jobject self, jint level) { return JNI_TRUE; }
JNIEXPORT jboolean JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_setCustomPieceCount(JNIEnv *env, jobject self, jint a, jint b, jint c, jint d, jint e, jint f, jint g, jint h, jint i, jint j, jint k, jint l) { return JNI_FALSE; }
JNIEXPORT jstring JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_getPublicName(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, "webstrategoai stand-in"); }
JNIEXPORT jstring JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_getPreGameChat(JNIEnv *env, jobject self) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_getPostGameChat(JNIEnv *env, jobject self) { return NULL; }
JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_abortGame(JNIEnv *env, jobject self, jint result) {}
JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_endGame(JNIEnv *env, jobject self, jint result, jint reason) {}
JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_gameCreated(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_gameJoined(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_illegalSetup(JNIEnv *env, jobject self, jint piece, jint position, jint color) {}
JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_setAIUsername(JNIEnv *env, jobject self, jstring name) {}
JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_setOpponentUsername(JNIEnv *env, jobject self, jstring name) {}
JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_setGameAids(JNIEnv *env, jobject self, jboolean aids) {}
JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_startGame(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_terminate(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_postGameLogOriginalOpponentSetup(JNIEnv *env, jobject self, jint position, jint column, jint piece) {}
JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_postGameLogClose(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_belmerex_olg_ws_ai_NativeAIBridge_postGameLogStart(JNIEnv *env, jobject self) {}

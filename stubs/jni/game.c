/*
 * Stand-in for the game's native cocos2d-x library, libgame.so. It holds only ScoreUtility.getScore(): the high score
 * that the game would keep, read here from the system property game.highScore (0 when unset).
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jint JNICALL Java_com_veltatro_utils_ScoreUtility_getScore(JNIEnv *pEnv, jclass pClass) {
    jclass system = (*pEnv)->FindClass(pEnv, "java/lang/System");
    jmethodID getProperty = (*pEnv)->GetStaticMethodID(pEnv, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*pEnv)->CallStaticObjectMethod(pEnv, system, getProperty, (*pEnv)->NewStringUTF(pEnv, "game.highScore"));
    if (value == NULL) {
        return 0;
    }
    const char *chars = (*pEnv)->GetStringUTFChars(pEnv, value, NULL);
    jint score = atoi(chars);
    (*pEnv)->ReleaseStringUTFChars(pEnv, value, chars);
    return score;
}

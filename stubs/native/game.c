/* Stand-in for the game engine's native side of org.cocos2dx.util.GameJni: it writes what the game
   is told to stderr (stdout would corrupt Surefire's channel). */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_util_GameJni_onEventToGame(JNIEnv *env, jclass cls, jint eventNum) {
	fprintf(stderr, "game: onEventToGame(%d)\n", (int) eventNum);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_util_GameJni_setMusic(JNIEnv *env, jclass cls, jint istrue) {
	fprintf(stderr, "game: setMusic(%d)\n", (int) istrue);
}

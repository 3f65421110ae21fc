/*
 * Stand-in for the native game libcocos2dcpp.so, which is outside code. Each native method that
 * the Java side declares only logs its own name through android.util.Log.i with tag "cocos2dcpp",
 * so a run or a test sees which one was reached.
 */
#include <jni.h>

static void log_name(JNIEnv *env, const char *name)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"),
                                (*env)->NewStringUTF(env, name));
}

#define NATIVE(cls, name) \
    JNIEXPORT void JNICALL Java_##cls##_##name(JNIEnv *env, jclass clazz) { log_name(env, #name); }

NATIVE(com_my_MaLiv2_MaLiv2, nativeOnScreenOff)
NATIVE(com_my_MaLiv2_MaLiv2, nativeOnScreenOn)
NATIVE(com_my_MaLiv2_MaLiv2, nativeOnUserPresent)

NATIVE(com_CCDialog, nativeOnOK)
NATIVE(com_CCDialog, nativeOnCancel)

NATIVE(com_Payment, unlockFail)
NATIVE(com_Payment, unlockSuccess)
NATIVE(com_Payment, exitGameOK)
NATIVE(com_Payment, exitGameCancel)
NATIVE(com_Payment, payFail)
NATIVE(com_Payment, paySuccess)
NATIVE(com_Payment, musicOpen)
NATIVE(com_Payment, musicClose)

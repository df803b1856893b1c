/*
 * Stand-in for the app's native "encrypt" library (libencrypt.so), whose real algorithm is not
 * part of this project. It serves the two natives of com.draranex.frame.base.utils.NativeEncryptor
 * with a documented digest that a server can check:
 *
 *   digest(s) = 16 lower-case hex digits of the 64-bit FNV-1a hash of the UTF-8 bytes of s
 *               (offset basis 0xcbf29ce484222325, prime 0x100000001b3)
 *   a(context, param, jsonBody, timeStamp) = digest(param + "|" + jsonBody + "|" + timeStamp)
 *   c(source)                              = digest(source)
 *
 * A null string counts as empty.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static unsigned long long fnv(unsigned long long h, const char *s) {
    for (; s && *s; s++) {
        h ^= (unsigned char) *s;
        h *= 0x100000001b3ULL;
    }
    return h;
}

static unsigned long long fnv_jstring(JNIEnv *env, unsigned long long h, jstring js) {
    if (js == NULL) return h;
    const char *s = (*env)->GetStringUTFChars(env, js, NULL);
    h = fnv(h, s);
    (*env)->ReleaseStringUTFChars(env, js, s);
    return h;
}

static jstring hex(JNIEnv *env, unsigned long long h) {
    char out[17];
    snprintf(out, sizeof out, "%016llx", h);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL Java_com_draranex_frame_base_utils_NativeEncryptor_a(
        JNIEnv *env, jobject self, jobject context, jstring param, jstring jsonBody, jlong timeStamp) {
    char ts[32];
    unsigned long long h = 0xcbf29ce484222325ULL;
    h = fnv_jstring(env, h, param);
    h = fnv(h, "|");
    h = fnv_jstring(env, h, jsonBody);
    h = fnv(h, "|");
    snprintf(ts, sizeof ts, "%lld", (long long) timeStamp);
    return hex(env, fnv(h, ts));
}

JNIEXPORT jstring JNICALL Java_com_draranex_frame_base_utils_NativeEncryptor_c(
        JNIEnv *env, jobject self, jstring source) {
    return hex(env, fnv_jstring(env, 0xcbf29ce484222325ULL, source));
}

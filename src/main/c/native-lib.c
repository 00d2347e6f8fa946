/* native-lib: URLs of the local stand-in feed server, built from the SERVER_URL setting. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_BASE "http://localhost:8080"

/* Returns "<base>/<path>", where <base> is $SERVER_URL (without a trailing '/') or DEFAULT_BASE. */
static jstring feed_url(JNIEnv *env, const char *path) {
    const char *base = getenv("SERVER_URL");
    if (base == NULL || base[0] == '\0') {
        base = DEFAULT_BASE;
    }
    int base_len = (int) strlen(base);
    if (base_len > 0 && base[base_len - 1] == '/') {
        base_len--;
    }
    char url[2048];
    snprintf(url, sizeof url, "%.*s/%s", base_len, base, path);
    return (*env)->NewStringUTF(env, url);
}

JNIEXPORT jstring JNICALL
Java_com_zensavia_animationeffect_lovephotoeffectwithmusic_frgament_FrgTiktikShortVideo_Tiktik(
        JNIEnv *env, jobject self) {
    (void) self;
    return feed_url(env, "tiktik");
}

JNIEXPORT jstring JNICALL
Java_com_zensavia_animationeffect_lovephotoeffectwithmusic_frgament_FrgTrendingVideo_Trending(
        JNIEnv *env, jobject self) {
    (void) self;
    return feed_url(env, "trending");
}

JNIEXPORT jstring JNICALL
Java_com_zensavia_animationeffect_lovephotoeffectwithmusic_frgament_FrgFunnyShortVideo_Funny(
        JNIEnv *env, jobject self) {
    (void) self;
    return feed_url(env, "funny");
}

JNIEXPORT jstring JNICALL
Java_com_zensavia_animationeffect_lovephotoeffectwithmusic_frgament_FrgSpecialVideo_TiktokPopular(
        JNIEnv *env, jobject self) {
    (void) self;
    return feed_url(env, "special");
}

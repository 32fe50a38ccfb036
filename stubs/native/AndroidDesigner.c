/*
 * Stand-in for the AndroidDesigner native library, Direct3D interop in its real form: with no
 * Direct3D here, a shared surface is a block of memory and its sharing handle is its address.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

JNIEXPORT jboolean JNICALL Java_mono_android_D3DImageFactory_hijackD3DInitialization(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_mono_android_D3DSharedSurface_augmentDevice(JNIEnv *env, jclass cls, jlong d3dDevice) {
}

JNIEXPORT jlong JNICALL Java_mono_android_D3DSharedSurface_createSharedSurface(JNIEnv *env, jclass cls, jlong d3dDevice, jint width, jint height) {
    return (jlong) (intptr_t) malloc((size_t) width * height * 4);
}

JNIEXPORT jlong JNICALL Java_mono_android_D3DSharedSurface_getSharingHandleForSurface(JNIEnv *env, jclass cls, jlong pSurface) {
    return pSurface;
}

JNIEXPORT void JNICALL Java_mono_android_D3DSharedSurface_syncSurface(JNIEnv *env, jclass cls, jlong d3dDevice, jlong src, jlong dst) {
    /* no device memory to copy from here */
}

JNIEXPORT void JNICALL Java_mono_android_D3DSharedSurface_disposeSharedSurface(JNIEnv *env, jclass cls, jlong ptr) {
    free((void *) (intptr_t) ptr);
}

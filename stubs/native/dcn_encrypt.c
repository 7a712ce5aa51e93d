/* Stand-in for the SDK's native library libdcn_encrypt.so, which is not to be had. */
/*
 * Plain formats of its own, read by the stand-in server (stubs/server):
 *   getLoginParams(user, pwd, did) = hex(user) "." hex(pwd) "." hex(did)   (hex of UTF-8 bytes; null = "")
 *   sdkEncrypt(s)                  = hex(s)
 *   signParam(values...)           = FNV-1a 64 of the values joined by "|" (null = "null"), 16 hex digits
 *   load(path)                     = true when path names a non-empty file
 * The natives are bound for both classes that declare them: db.DatabaseUtil and util.DataSignUtil.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/stat.h>

static char *put_hex(const char *s, char *out)
{
	for (const unsigned char *p = (const unsigned char *) s; *p; p++)
		out += sprintf(out, "%02x", *p);
	*out = 0;
	return out;
}

static char *put_jhex(JNIEnv *env, jstring s, char *out)
{
	if (s == NULL)
		return out;
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	out = put_hex(c, out);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return out;
}

static size_t jlen(JNIEnv *env, jstring s)
{
	return s == NULL ? 0 : (size_t) (*env)->GetStringUTFLength(env, s);
}

static const char *local_id(char *buf, size_t size)
{
	if (gethostname(buf, size - 1) != 0)
		strcpy(buf, "localhost");
	buf[size - 1] = 0;
	return buf;
}

static unsigned long long fnv(unsigned long long h, const char *s)
{
	for (const unsigned char *p = (const unsigned char *) s; *p; p++)
		h = (h ^ *p) * 1099511628211ULL;
	return h;
}

static jstring sdkEncrypt_impl(JNIEnv *env, jstring str)
{
	char *buf = malloc(2 * jlen(env, str) + 1);
	*buf = 0;
	put_jhex(env, str, buf);
	jstring r = (*env)->NewStringUTF(env, buf);
	free(buf);
	return r;
}

static jstring signParam_impl(JNIEnv *env, jobjectArray values)
{
	unsigned long long h = 14695981039346656037ULL;
	jsize n = values == NULL ? 0 : (*env)->GetArrayLength(env, values);
	for (jsize i = 0; i < n; i++) {
		if (i > 0)
			h = fnv(h, "|");
		jstring v = (jstring) (*env)->GetObjectArrayElement(env, values, i);
		if (v == NULL) {
			h = fnv(h, "null");
			continue;
		}
		const char *c = (*env)->GetStringUTFChars(env, v, NULL);
		h = fnv(h, c);
		(*env)->ReleaseStringUTFChars(env, v, c);
		(*env)->DeleteLocalRef(env, v);
	}
	char out[17];
	snprintf(out, sizeof out, "%016llx", h);
	return (*env)->NewStringUTF(env, out);
}

static jboolean load_impl(JNIEnv *env, jstring path)
{
	struct stat st;
	if (path == NULL)
		return JNI_FALSE;
	const char *c = (*env)->GetStringUTFChars(env, path, NULL);
	int ok = stat(c, &st) == 0 && S_ISREG(st.st_mode) && st.st_size > 0;
	(*env)->ReleaseStringUTFChars(env, path, c);
	return ok ? JNI_TRUE : JNI_FALSE;
}

static jstring getVersion_impl(JNIEnv *env)
{
	return (*env)->NewStringUTF(env, "1.0");
}

static jstring getDeviceStats_impl(JNIEnv *env)
{
	char out[32];
	snprintf(out, sizeof out, "cpus=%ld", sysconf(_SC_NPROCESSORS_ONLN));
	return (*env)->NewStringUTF(env, out);
}

static jstring hashDeviceInfo_impl(JNIEnv *env)
{
	char host[256], out[17];
	snprintf(out, sizeof out, "%016llx", fnv(14695981039346656037ULL, local_id(host, sizeof host)));
	return (*env)->NewStringUTF(env, out);
}

#define BOTH(ret, name, params, args) \
	JNIEXPORT ret JNICALL Java_com_dorrevik_db_DatabaseUtil_##name params { return name##_impl args; } \
	JNIEXPORT ret JNICALL Java_com_dorrevik_util_DataSignUtil_##name params { return name##_impl args; }

BOTH(jstring, sdkEncrypt, (JNIEnv *env, jclass cls, jstring str), (env, str))
BOTH(jstring, signParam, (JNIEnv *env, jclass cls, jobject ctx, jobjectArray values), (env, values))
BOTH(jboolean, load, (JNIEnv *env, jclass cls, jstring path), (env, path))
BOTH(jstring, getVersion, (JNIEnv *env, jclass cls), (env))
BOTH(jstring, getDeviceStats, (JNIEnv *env, jclass cls, jobject ctx), (env))
BOTH(jstring, hashDeviceInfo, (JNIEnv *env, jclass cls, jobject ctx), (env))

/* Nothing is held between load and unload. */
JNIEXPORT void JNICALL Java_com_dorrevik_db_DatabaseUtil_unload(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_dorrevik_util_DataSignUtil_unload(JNIEnv *env, jclass cls)
{
}

JNIEXPORT jstring JNICALL Java_com_dorrevik_db_DatabaseUtil_getLoginParams(JNIEnv *env, jclass cls,
		jobject ctx, jstring user, jstring pwd, jstring did)
{
	char *buf = malloc(2 * (jlen(env, user) + jlen(env, pwd) + jlen(env, did)) + 3);
	char *p = put_jhex(env, user, buf);
	*p++ = '.';
	p = put_jhex(env, pwd, p);
	*p++ = '.';
	*p = 0;
	put_jhex(env, did, p);
	jstring r = (*env)->NewStringUTF(env, buf);
	free(buf);
	return r;
}

JNIEXPORT jstring JNICALL Java_com_dorrevik_db_DatabaseUtil_Z2V0RGV2aWNlSW5mbw(JNIEnv *env, jclass cls, jobject ctx)
{
	char host[256], out[512];
	put_hex(local_id(host, sizeof host), out);
	return (*env)->NewStringUTF(env, out);
}

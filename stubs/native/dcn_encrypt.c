/* Stand-in for the SDK's native library libdcn_encrypt.so, which is not to be had. */
#include <jni.h>

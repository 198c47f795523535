/*
 * Platform ids; SdkClientImplUC returns Platform_UC, which goes to native callbacks.
 */
package sdk.platform;

public interface Identifiers
{
    int Platform_91 = 10001;
    int Platform_UC = 10002;
    int Platform_PP = 10003;
}

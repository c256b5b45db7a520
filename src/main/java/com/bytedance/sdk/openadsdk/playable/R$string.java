/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.bytedance.sdk.openadsdk.playable;

public final class R$string {
}

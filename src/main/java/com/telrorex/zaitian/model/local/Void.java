/*
 * Empty final class with no members, which cannot be subclassed or extended.
 */
package com.telrorex.zaitian.model.local;

public final class Void {
}

/*
 * Declares a fieldless record, whose type alone is its only information.
 */
package com.zenvevo.ohgods;

public record OpenTrustDialogPacket() {
}

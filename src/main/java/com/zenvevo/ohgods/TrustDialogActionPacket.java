/*
 * Immutable record carrying one boolean, reset, with generated accessor, equality and hashing.
 */
package com.zenvevo.ohgods;

public record TrustDialogActionPacket(boolean reset) {
}

// Stand-in for Brigadier (stubs/, not the real library): an unknown, incomplete or refused command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}

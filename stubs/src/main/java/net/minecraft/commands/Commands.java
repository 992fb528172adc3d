// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the server's commands. The mods' commands run through
// Brigadier; the vanilla ones the stand-in game knows are handed to it.
package net.minecraft.commands;

import java.util.function.BiFunction;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;

public class Commands {
    /** The stand-in game's vanilla commands: the result, or null when the command is not one of them. */
    public static BiFunction<CommandSourceStack, String, Integer> vanilla = (source, command) -> null;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public CommandDispatcher<CommandSourceStack> m_82094_() {
        return dispatcher;
    }

    public int m_230957_(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        Integer result = vanilla.apply(source, input);
        if (result != null) {
            return result;
        }
        try {
            return dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }
}

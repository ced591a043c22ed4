// Stand-in for Bukkit's PluginCommand: a command of plugin.yml, run by its executor.
package org.bukkit.command;

import lombok.Getter;
import lombok.Setter;

public class PluginCommand extends Command {

    @Getter @Setter private CommandExecutor executor;

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }

}

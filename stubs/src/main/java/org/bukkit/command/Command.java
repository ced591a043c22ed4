// Stand-in for Bukkit's Command.
package org.bukkit.command;

import lombok.*;

@Getter
@Setter
public class Command {

	private CommandExecutor executor;

	public boolean execute(CommandSender sender, String label, String[] args) {
		// No permission or usage check, unlike Bukkit.
		return executor != null && executor.onCommand(sender, this, label, args);
	}

}

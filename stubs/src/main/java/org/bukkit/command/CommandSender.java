// Stand-in for Bukkit's CommandSender: prints and keeps its chat.
package org.bukkit.command;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.*;

@RequiredArgsConstructor
public class CommandSender {

	@Getter private final String name;
	public final List<String> messages = new CopyOnWriteArrayList<>();

	/**
	 * Unlike Bukkit, also keeps each message in messages.
	 */
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(name + " << " + message);
	}

}

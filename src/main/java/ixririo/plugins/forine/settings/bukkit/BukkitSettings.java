/*
 * Runs on each backend server, applying stored settings to players and telling the proxy their
 * particles choice. On join, unless apiMode is set in the config, the player's settings are loaded
 * and their player visibility, flight and particles state are applied. The particles flag is then
 * sent as a "Particles" message on the ForineSettings channel. HIDE_STATE records who has hidden
 * other players so that newcomers are hidden from them too, and a repeating task drops offline
 * players from it. The /fly command, also skipped in apiMode, toggles flight for holders of
 * forine.vip and stores the result.
 */
package ixririo.plugins.forine.settings.bukkit;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

import ixririo.plugins.commons.Sched;
import ixririo.plugins.forine.settings.data.SettingsDatabase;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

public class BukkitSettings extends JavaPlugin implements Listener {

    private static BukkitSettings instance;

    /**
     * True means the player has hidden everyone else. It is read on each join to hide the newcomer
     * from such players.
     */
    private static final Map<Player, Boolean> HIDE_STATE = new HashMap<>();

    @Override
    public void onEnable() {
        instance = this;

        saveDefaultConfig();

        SettingsDatabase.connect(SQLConnectionAPI.getConnection(this));

        Bukkit.getPluginManager().registerEvents(this, this);

        // Without this pruning, players who left would keep their entries and Player objects in
        // the map.
        Sched.repeat(() -> {
            Iterator<Player> i = HIDE_STATE.keySet().iterator();

            while (i.hasNext()) {
                Player player = i.next();

                if (!player.isOnline()) {
                    i.remove();
                }
            }
        }, 6000);

        // In apiMode the command executor is never set, and onPlayerJoin applies nothing from the
        // database.
        if (!getConfig().getBoolean("apiMode")) {
            getCommand("fly").setExecutor((sender, command, label, args) -> {
                if (!(sender instanceof Player)) {
                    sender.sendMessage("§cВы не игрок");
                    return true;
                }

                Player player = (Player) sender;

                if (!player.hasPermission("forine.vip")) {
                    sender.sendMessage("§cНеобходим статус §eVIP §cили выше");
                    return true;
                }

                SettingsDatabase.modifySettings(player, settings -> {
                    // With an argument, only "on" enables flight and anything else disables it;
                    // with no argument the stored value is flipped. Example: stored fly is false
                    // and the player types "/fly off", so newState is false and equals the stored
                    // value. Only the nothing-changed message is sent, and the callback returns
                    // false.
                    boolean newState = args.length > 0 ? args[0].equals("on") : !settings.isFly();

                    if (settings.isFly() != newState) {
                        player.setAllowFlight(newState);
                        player.setFlying(newState);
                        player.sendMessage(newState ? "§aВы полетели!" : "§aВы перестали летать");

                        settings.setFly(newState);

                        // The callback returns true only when the stored value actually changed.
                        return true;
                    }

                    player.sendMessage("§eНичего не изменилось :)");

                    return false;
                });

                return true;
            });
        }

        Bukkit.getMessenger().registerOutgoingPluginChannel(this, "ForineSettings");
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();

        if (!getConfig().getBoolean("apiMode")) {
            SettingsDatabase.modifySettings(player, settings -> {
                // The players setting is true when others should be visible, so hidden is its
                // negation.
                boolean hidden = !settings.isPlayers();

                changeHideState(player, hidden);

                boolean fly = settings.isFly();

                player.setAllowFlight(fly);
                player.setFlying(fly);

                sendParticlesState(player, settings.isEffects());

                // Settings are only read here, so the callback reports no change.
                return false;
            });
        }

        // Runs even in apiMode, so any player marked hidden through changeHideState still hides
        // each newcomer.
        HIDE_STATE.keySet().stream().filter(HIDE_STATE::get).forEach(p -> p.hidePlayer(player));
    }

    /**
     * Records the choice and then hides or shows every other online player in this player's view;
     * the player is skipped.
     */
    public void changeHideState(Player player, boolean hidden) {
        HIDE_STATE.put(player, hidden);

        Bukkit.getOnlinePlayers().stream().filter(p -> p != player).forEach(p -> {
            if (hidden) {
                player.hidePlayer(p);
            } else {
                player.showPlayer(p);
            }
        });
    }

    /**
     * The payload layout, a UTF "Particles" followed by a boolean, must match what the proxy
     * listener reads.
     */
    public void sendParticlesState(Player player, boolean state) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);

        try {
            out.writeUTF("Particles");
            out.writeBoolean(state);
        } catch (IOException e) {
            e.printStackTrace();
        }

        player.sendPluginMessage(BukkitSettings.getInstance(), "ForineSettings", bytes.toByteArray());
    }

    public static BukkitSettings getInstance() {
        return instance;
    }

}

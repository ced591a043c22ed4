/*
 * Builds a six-row settings menu for one player, with one toggle per stored boolean setting. Each
 * toggle takes two slots: the icon with its name and description, and directly below it a switch
 * item showing on or off. Clicking either slot reloads the settings through
 * SettingsDatabase.modifySettings, flips the value with the button's setter, and redraws that
 * button from the updated settings. Some setters also act at once: they update player visibility,
 * send particles or friends state to the proxy over the ForineSettings channel, recolor the party
 * banner, or change flight.
 */
package ixririo.plugins.forine.settings.bukkit.gui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.commons.Utils;
import ixririo.plugins.commons.gui.ClickAction;
import ixririo.plugins.commons.gui.Gui;
import ixririo.plugins.forine.settings.bukkit.BukkitSettings;
import ixririo.plugins.forine.settings.data.PlayerSettings;
import ixririo.plugins.forine.settings.data.SettingsDatabase;

public class SettingsGui extends Gui {

    private static final String SMILE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTA1OWQ1OWViNGU1OWMzMWVlY2Y5ZWNlMmY5Y2YzOTM0ZTQ1YzBlYzQ3NmZjODZiZmFlZjhlYTkxM2VhNzEwIn19fQ==";
    private static final String GLOBE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYjFkZDRmZTRhNDI5YWJkNjY1ZGZkYjNlMjEzMjFkNmVmYTZhNmI1ZTdiOTU2ZGI5YzVkNTljOWVmYWIyNSJ9fX0=";

    public SettingsGui(Player player) {
        super(player, "Настройки", 6);

        // The settings are only read here to draw the initial state, so the callback returns
        // false.
        SettingsDatabase.modifySettings(player, settings -> {
            addButton(settings, Utils.toSlot(0, 0), new ItemStack(Material.EYE_OF_ENDER), "Невидимость игроков", "Если выключено, игроки будут не видны", PlayerSettings::isPlayers, (s, players) -> {
                s.setPlayers(players);

                // A true players value means others are visible, so its negation is passed as the
                // hidden flag.
                BukkitSettings.getInstance().changeHideState(player, !players);
            });

            addButton(settings, Utils.toSlot(2, 0), new ItemStack(Material.REDSTONE), "Невидимость эффектов", "Если выключено, эффекты будут не видны", PlayerSettings::isEffects, (s, effects) -> {
                s.setEffects(effects);

                // Sends the new flag to the proxy, where the decoder for this player's server
                // connection reads it.
                BukkitSettings.getInstance().sendParticlesState(player, effects);
            });

            addButton(settings, Utils.toSlot(4, 0), new ItemStack(Material.ENDER_CHEST), "Отключение гаджетов", "Если выключено, на вас не будут действовать гаджеты", PlayerSettings::isGadgets, PlayerSettings::setGadgets);

            addButton(settings, Utils.toSlot(6, 0), ItemUtils.assignTexture(new ItemStack(Material.SKULL_ITEM), SMILE), "Отключение приглашений в друзья", "Если выключено, вам не будут приходить приглашения", PlayerSettings::isFriends, (s, friends) -> {
                s.setFriends(friends);

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);

                try {
                    // Uses the same layout as the particles message, a UTF subcommand then a
                    // boolean, which the proxy's Friends case reads.
                    out.writeUTF("Friends");
                    out.writeBoolean(friends);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                player.sendPluginMessage(BukkitSettings.getInstance(), "ForineSettings", bytes.toByteArray());
            });

            {
                // The setter below captures the banner and its meta, so a toggle recolors this
                // same icon before addButton redraws it. Green means party invites are on and gray
                // means off.
                ItemStack banner = new ItemStack(Material.BANNER);
                BannerMeta meta = (BannerMeta) Bukkit.getItemFactory().getItemMeta(Material.BANNER);

                meta.setBaseColor(settings.isParty() ? DyeColor.GREEN : DyeColor.GRAY);

                banner.setItemMeta(meta);

                addButton(settings, Utils.toSlot(8, 0), banner, "Отключение приглашений в пати", "Если выключено, вам не будут приходить приглашения", PlayerSettings::isParty, (s, party) -> {
                    s.setParty(party);

                    meta.setBaseColor(party ? DyeColor.GREEN : DyeColor.GRAY);
                    banner.setItemMeta(meta);
                });
            }

            addButton(settings, Utils.toSlot(2, 3), ItemUtils.assignTexture(new ItemStack(Material.SKULL_ITEM), GLOBE), "Отключение приглашений в гильдии", "Если выключено, вам не будут приходить приглашения", PlayerSettings::isGuilds, PlayerSettings::setGuilds);

            addButton(settings, Utils.toSlot(4, 3), new ItemStack(Material.MONSTER_EGG, 1, (short) 98), "Автоспаун питомца", "Если включено, питомец будет спаунится сам при перезаходе", PlayerSettings::isSpawnPet, PlayerSettings::setSpawnPet);

            addButton(settings, Utils.toSlot(6, 3), new ItemStack(Material.FEATHER), "Полёт", "Включение режима полёта. Доступно от VIP и выше", PlayerSettings::isFly, (s, fly) -> {
                // Without canFly the stored value stays unchanged and only a message is sent, yet
                // the button is still redrawn.
                if (s.canFly()) {
                    s.setFly(fly);

                    player.setAllowFlight(fly);
                    player.setFlying(fly);
                } else {
                    player.sendMessage("§cВам недоступна эта настройка");
                }
            });

            return false;
        });
    }

    /**
     * getter reads the current value, and setter writes a new one and may also carry side effects.
     * The click action calls addButton again, so each click replaces both slots with items built
     * from the fresh settings.
     */
    private void addButton(PlayerSettings settings, int slot, ItemStack icon, String name, String desc, Function<PlayerSettings, Boolean> getter, BiConsumer<PlayerSettings, Boolean> setter) {
        ItemStack item = ItemUtils.addName(ItemUtils.addLore(icon, "§7" + desc), "§e" + name);

        boolean state = getter.apply(settings);

        // The switch item's damage value and hint text are chosen by state.
        ItemStack switcher = ItemUtils.getItem(Material.INK_SACK, state ? 10 : 8, state ? "§aВключено" : "§aВыключено", state ? "§7Нажмите, чтобы выключить" : "§aНажмите, чтобы включить");

        // The action ignores the settings passed to addButton and rereads them on each click, so
        // the flip starts from the stored value at click time. Unlike the read-only callers, it
        // returns true.
        ClickAction action = e -> SettingsDatabase.modifySettings(player, s -> {
            setter.accept(s, !getter.apply(s));

            addButton(s, slot, icon, name, desc, getter, setter);

            return true;
        });

        add(item, slot, action);
        // slot + 9 is the slot one row down in a nine-column chest inventory, and both slots share
        // the same action.
        add(switcher, slot + 9, action);
    }

}

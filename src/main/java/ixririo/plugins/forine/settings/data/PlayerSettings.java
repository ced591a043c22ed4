/*
 * Holds one player's per-feature toggles, mapped to columns of the "settings" table through
 * DataField annotations. An instance is built either fresh, with every toggle on except fly, or
 * from a result-set row whose column labels match the field names. The UUID is kept alongside its
 * string form, and only the string form is annotated as the primary key.
 */
package ixririo.plugins.forine.settings.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import ixririo.commons.sql.annotations.DataField;
import ixririo.commons.sql.annotations.DataTable;

/**
 * This class contains all settings of a player stored in the settings table.
 * See {@link ixririo.commons.sql.annotations.DataField} to understand this stuff.
 */
@DataTable(name = "settings")
@Data
public class PlayerSettings {

	@Getter
	private final UUID id;
	/**
	 * Stored under the column name "id", so the table key is the UUID text, not the UUID object.
	 */
	@Getter
	@DataField(fieldName = "id", sqlType = "CHAR(37) PRIMARY KEY")
	private final String stringId;

	@Getter
	@DataField(sqlType = "VARCHAR(40)")
	private final String name;

	@Getter @Setter
	@DataField(sqlType = "BOOLEAN")
	private boolean players = true;

	@Getter @Setter
	@DataField(sqlType = "BOOLEAN")
	private boolean effects = true;

	@Getter @Setter
	@DataField(sqlType = "BOOLEAN")
	private boolean gadgets = true;

	@Getter @Setter
	@DataField(sqlType = "BOOLEAN")
	private boolean friends = true;

	@Getter @Setter
	@DataField(sqlType = "BOOLEAN")
	private boolean party = true;

	@Getter @Setter
	@DataField(sqlType = "BOOLEAN")
	private boolean guilds = true;

	@Getter @Setter
	@DataField(sqlType = "BOOLEAN")
	private boolean spawnPet = true;

	@Getter
	@Setter
	@DataField(sqlType = "BOOLEAN")
	private boolean fly = false;

	public PlayerSettings(final UUID id, final String name) { //for creating new settings
		this.id = id;
		this.name = name;
		this.stringId = id.toString();
	}

	public PlayerSettings(final ResultSet set) throws SQLException {
		this.stringId = set.getString("id");
		// UUID.fromString throws IllegalArgumentException if the stored id text is not in UUID
		// form.
		this.id = UUID.fromString(this.stringId);
		this.name = set.getString("name");

		// Any field defaults are overwritten here, and JDBC getBoolean yields false for an SQL
		// NULL column.
		this.players = set.getBoolean("players");
		this.effects = set.getBoolean("effects");
		this.gadgets = set.getBoolean("gadgets");
		this.friends = set.getBoolean("friends");
		this.party = set.getBoolean("party");
		this.guilds = set.getBoolean("guilds");
		this.spawnPet = set.getBoolean("spawnPet");
		this.fly = set.getBoolean("fly");
	}

	/**
	 * Not really a setting
	 *
	 * @return whether player can fly.
	 */
	public boolean canFly() {
		// Only answers on the Bukkit side, because it reads the live Bukkit permission.
		if(SettingsDatabase.isBungee())throw new IllegalStateException("on bungee");
		// Answered from the live permission, not from a stored column.
		return Bukkit.getPlayer(name).hasPermission("forine.vip");
	}

}

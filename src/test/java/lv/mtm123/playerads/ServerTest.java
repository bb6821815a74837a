package lv.mtm123.playerads;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Starts PlayerAds from its plugin.yml in the stand-in server, in a new folder, and drives it as players do.
 */
abstract class ServerTest {

    @TempDir
    Path dir;
    StandInServer server;
    PlayerAds plugin;

    void start(String config) throws Exception {
        start(true, true, config);
    }

    /** Writes config.yml unless it is null, then starts the server with PlayerAds */
    void start(boolean protocolLib, boolean vault, String config) throws Exception {
        if (config != null) {
            Files.createDirectories(file("config.yml").getParent());
            Files.writeString(file("config.yml"), config);
        }
        server = new StandInServer(dir.toFile(), new PrintStream(OutputStream.nullOutputStream()), protocolLib, vault);
        plugin = (PlayerAds) server.load(new File(PlayerAds.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
    }

    Path file(String name) {
        return dir.resolve("plugins/PlayerAds/" + name);
    }

    String read(String name) throws IOException {
        return Files.readString(file(name));
    }

    /** An op with money */
    StandInPlayer join(String name, double money) {
        StandInPlayer player = server.join(name);
        player.op();
        PlayerAds.getEcon().depositPlayer(player, money);
        return player;
    }

    void run(CommandSender sender, String commandLine) {
        server.dispatchCommand(sender, commandLine);
    }

    /** The last message the sender received */
    String last(CommandSender sender) {
        List<String> output = server.getOutput();
        String prefix = "[" + sender.getName() + "] ";
        for (int i = output.size() - 1; i >= 0; i--) {
            if (output.get(i).startsWith(prefix)) {
                return output.get(i).substring(prefix.length());
            }
        }
        return null;
    }

    /** A slot as the player's client shows it: material, name and lore, colours as &x */
    String slot(StandInPlayer player, int slot) {
        ItemStack item = player.getWindow().get(slot);
        return (item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore())
                .replace('\u00A7', '&');
    }

    /** Buys an ad through its confirmation command */
    void buy(StandInPlayer player, int id) {
        run(player, "playerads fbuy " + id);
    }
}

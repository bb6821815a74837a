/*
 * Stand-in server's command sender: the console, and the base of its players. What it is sent prints as
 * [NAME] text, colour codes shown as &x.
 */
package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Sender implements CommandSender {

    protected final Server server;
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;

    public Sender(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message.replace('\u00A7', '&'));
    }

    @Override
    public boolean hasPermission(String name) {
        return op || permissions.contains(name);
    }

    @Override
    public String getName() {
        return name;
    }

    /** Gives every permission */
    public void op() {
        op = true;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }
}

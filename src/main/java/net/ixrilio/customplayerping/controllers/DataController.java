/*
 * Persists the opted-out UUID set to db.o in the plugin's data folder with Java serialization;
 * save overwrites the file and load reads it back.
 */
package net.ixrilio.customplayerping.controllers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.plugin.Plugin;

public class DataController {

    private final Plugin plugin;

    public DataController(Plugin plugin) {
        this.plugin = plugin;
    }

    public void save(Set<UUID> set) {
        File savedData = new File(plugin.getDataFolder(), "db.o");
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(savedData))) {
            oos.writeObject(set);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public Set<UUID> load() {
        File savedData = new File(plugin.getDataFolder(), "db.o");
        // A first run has no file yet, so it starts with nobody opted out.
        if (!savedData.exists()) {
            return new HashSet<>();
        }
        Set<UUID> output = new HashSet<>();
        Object savedObject;
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(savedData))) {
            // Only a Set replaces the empty default, and any other object is ignored.
            if ((savedObject = ois.readObject()) != null && savedObject instanceof Set) {
                output = (Set<UUID>) savedObject;
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return output;
    }
}

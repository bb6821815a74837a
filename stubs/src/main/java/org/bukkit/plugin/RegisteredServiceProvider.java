/*
 * Stand-in for Bukkit's RegisteredServiceProvider (Bukkit API, not served here): a service's provider.
 */
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {

    private final T provider;

    public RegisteredServiceProvider(T provider) {
        this.provider = provider;
    }

    public T getProvider() {
        return provider;
    }
}

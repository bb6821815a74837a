/*
 * Stand-in for Vault's EconomyResponse (Vault, not served here): the balance after a transaction.
 */
package net.milkbowl.vault.economy;

public class EconomyResponse {

    public final double balance;

    public EconomyResponse(double balance) {
        this.balance = balance;
    }
}

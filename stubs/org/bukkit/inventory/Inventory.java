// Stand-in for the Bukkit API (not the real server): numbered slots of stacks of up to 64.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

    public final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
    }

    /**
     * Tops up similar stacks, then fills empty slots; what does not fit is left out.
     */
    public void addItem(ItemStack item) {
        // Bukkit returns what does not fit and caps at each item's own stack size; here the rest
        // is lost and the cap is 64.
        int left = item.getAmount();
        for(int pass = 0; pass < 2; pass++) {
            for(int i = 0; i < slots.length && left > 0; i++) {
                if(pass == 1 && slots[i] == null) {
                    slots[i] = item.clone();
                    slots[i].setAmount(0);
                }
                if(item.isSimilar(slots[i])) {
                    int added = Math.min(left, 64 - slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() + added);
                    left -= added;
                }
            }
        }
    }

    /**
     * Takes the stack's amount from similar stacks; what could not be taken is returned.
     */
    public HashMap<Integer, ItemStack> removeItem(ItemStack item) {
        HashMap<Integer, ItemStack> notRemoved = new HashMap<>();
        int left = item.getAmount();
        for(int i = 0; i < slots.length && left > 0; i++) {
            if(item.isSimilar(slots[i])) {
                int taken = Math.min(left, slots[i].getAmount());
                slots[i].setAmount(slots[i].getAmount() - taken);
                left -= taken;
                if(slots[i].getAmount() == 0) slots[i] = null;
            }
        }
        if(left > 0) {
            ItemStack rest = item.clone();
            rest.setAmount(left);
            notRemoved.put(0, rest);
        }
        return notRemoved;
    }

    /**
     * True when one slot holds exactly this stack, amount included.
     */
    public boolean contains(ItemStack item) {
        for(ItemStack slot : slots) {
            if(item.equals(slot)) return true;
        }
        return false;
    }
}

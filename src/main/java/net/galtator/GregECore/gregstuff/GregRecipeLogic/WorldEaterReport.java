/*
 * Turns a scan result into a book item stack. It writes a status line, an unavailable-area line on
 * failure, one "name - count" line per machine id in sorted order, and a total. These lines are
 * packed into pages of at most 240 characters, lines over 200 characters are split, and title,
 * author and pages are written into the stack's tag.
 */
package net.galtator.GregECore.gregstuff.GregRecipeLogic;

import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.registry.GTRegistries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class WorldEaterReport {
    private WorldEaterReport() {
    }

    public static ItemStack create(Map<ResourceLocation, Long> counts, boolean success, int failedX, int failedZ) {
        List<String> lines = new ArrayList<>();
        lines.add(success ? "Scan complete" : "Scan FAILED \u2014 incomplete");
        // failedX and failedZ are chunk coordinates; casting to long before multiplying avoids int
        // overflow, and failedX = -2 gives X -32..-17.
        if (!success) lines.add("Unavailable area: X " + ((long) failedX * 16) + ".." + ((long) failedX * 16 + 15) + ", Z " + ((long) failedZ * 16) + ".." + ((long) failedZ * 16 + 15));
        long total = 0L;
        // Copying into a TreeMap sorts the ids, so the same counts always give the same page
        // order.
        for (var entry : new TreeMap<>(counts).entrySet()) {
            MachineDefinition definition = GTRegistries.MACHINES.get(entry.getKey());
            // Ids with no machine definition are shown as the raw id.
            String name = definition == null ? entry.getKey().toString() : definition.getItem().m_41466_().getString();
            lines.add(name + " - " + entry.getValue());
            // addExact throws ArithmeticException instead of wrapping if the sum passes the long
            // range.
            total = Math.addExact(total, entry.getValue());
        }
        lines.add((success ? "Total: " : "Partial count: ") + total);

        // Split lines into book pages, breaking overlong lines without cutting surrogate pairs
        ListTag pages = new ListTag();
        StringBuilder page = new StringBuilder();
        for (String line : lines) {
            String remaining = line;
            // The do-while runs at least once, so an empty line still adds an empty entry to the
            // page.
            do {
                int end = Math.min(remaining.length(), 200);
                // Steps back one char when the cut would leave a high surrogate at the end of the
                // part; end > 0 keeps the cut from going negative.
                if (end < remaining.length() && end > 0 && Character.isHighSurrogate(remaining.charAt(end - 1))) end--;
                String part = remaining.substring(0, end);
                // The +1 allows for the newline: a page of 150 characters plus a part of 100 gives
                // 251, so the page is stored and a new one begins.
                if (page.length() + part.length() + 1 > 240) {
                    // Each page is stored as the JSON string of a plain text component.
                    pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(page.toString()))));
                    page.setLength(0);
                }
                if (!page.isEmpty()) page.append('\n');
                page.append(part);
                remaining = remaining.substring(end);
            } while (!remaining.isEmpty());
        }
        // Stores the last partly filled page, which the loop never reaches.
        if (!page.isEmpty()) {
            pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(page.toString()))));
        }

        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        tag.m_128359_("title", success ? "World Eater Survey" : "World Eater Scan Failure");
        tag.m_128359_("author", "World Eater tamer");
        tag.m_128379_("resolved", true);
        tag.m_128405_("generation", 0);
        tag.m_128365_("pages", pages);
        return book;
    }
}

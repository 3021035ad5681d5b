/*
 * Checks that startup registers the mod's content, and how the bravery-book ingredient matches
 * books. The first test calls Host.start() and then reads the Forge and GTCEu registries for
 * blocks, items, the particle type, recipe types, the ingredient serializer and the mod's
 * machines. The other two tests build written books with chosen page lists and pass them to the
 * shared BraveryBookIngredient instance, then check that its serializer and JSON form return that
 * same instance.
 */
package net.galtator.GregECore.gregstuff.GregUtils;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.registry.GTRegistries;

import example.Host;

import java.util.List;

import net.galtator.GregECore.particle.ModParticles;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class StartAndBraveryBookTest {
    /**
     * The tests compare against this singleton by identity, so parsing and
     * CraftingHelper.getIngredient must return this exact object, not an equal copy.
     */
    static final BraveryBookIngredient BOOK = BraveryBookIngredient.INSTANCE;

    @Test
    void startRegistersEverythingNamedFromTheLangFile() {
        Host.start();
        for (String id : List.of("world_eater_tamer_casing", "world_eater_tamer_casing_purple", "assembly_engine_intake", "ptfe_engine_intake"))
            assertTrue(ForgeRegistries.BLOCKS.containsKey(GregECore.id(id)) && ForgeRegistries.ITEMS.containsKey(GregECore.id(id)), id);
        assertSame(ModParticles.WORLD_EATER_SCAN.get(), ForgeRegistries.PARTICLE_TYPES.getValue(GregECore.id("world_eater_scan")));
        assertNotNull(GTRegistries.RECIPE_TYPES.get(GregECore.id("world_eater_tamer")));
        assertNotNull(GTRegistries.RECIPE_TYPES.get(GregECore.id("convergingmatrixxx")));
        assertSame(BraveryBookIngredient.SERIALIZER, CraftingHelper.getSerializer(BraveryBookIngredient.ID));
        // Keeps only the machines in the mod's namespace; assertEquals on two lists also compares
        // their order, so the expected list fixes the order in which the registry yields them.
        List<MachineDefinition> machines = GTRegistries.MACHINES.values().stream().filter(d -> d.getId().m_135827_().equals(GregECore.MOD_ID)).toList();
        assertEquals(List.of("safety_intention_hatch", "bravery_intention_hatch", "me_demand_hatch", "creative_demand_pattern_provider",
                "incomplete_world_eater_tamer", "convergencematrix"), machines.stream().map(d -> d.getId().m_135815_()).toList());
        for (MachineDefinition machine : machines) {
            // A name that still starts with "block." means the raw translation key came through
            // instead of a lang entry.
            assertFalse(machine.getItem().m_41466_().getString().startsWith("block."));
            // A tooltip line that reads like gregecore.x or info.gregecore.x is likewise an
            // untranslated key.
            for (Component line : machine.getTooltips()) assertFalse(line.getString().matches("(info\\.)?gregecore\\..*"), line.getString());
            assertNotNull(machine.bakeModel());
        }
        // Index 2 is me_demand_hatch in the expected list above.
        assertEquals("Pays the World Eater tamer's demand from the ME network.", machines.get(2).getTooltips().get(0).getString());
    }

    /**
     * Starts from Host.book("") and replaces its "pages" list with one string tag per argument,
     * using toString. This relies on Host.book returning a stack that already has a tag.
     */
    static ItemStack book(Object... pages) {
        ItemStack book = Host.book("");
        ListTag list = new ListTag();
        for (Object page : pages) list.add(StringTag.m_129297_(page.toString()));
        book.m_41783_().m_128365_("pages", list);
        return book;
    }

    @Test
    void braveryBookMatchesOnlyTheExactFirstPage() {
        assertTrue(BOOK.test(Host.book(BraveryBookIngredient.ACKNOWLEDGEMENT)));
        assertTrue(BOOK.test(BraveryBookIngredient.exampleBook()));
        // Pages hold quoted JSON strings, so this first page matches exactly; extra pages after it
        // do not matter.
        assertTrue(BOOK.test(book("\"I know what I am doing\"", "more")));
        // A trailing space is enough to fail, because the match is exact.
        assertFalse(BOOK.test(Host.book("I know what I am doing ")));
        // The phrase counts only on the first page.
        assertFalse(BOOK.test(book("x", "\"I know what I am doing\"")));
        assertFalse(BOOK.test(null));
        assertFalse(BOOK.test(new ItemStack(Items.f_42615_)));
        ItemStack iron = new ItemStack(Items.f_42416_);
        // A book's tag copied onto another item must not match; the item type is checked too.
        iron.m_41751_(Host.book(BraveryBookIngredient.ACKNOWLEDGEMENT).m_41783_());
        assertFalse(BOOK.test(iron));
        assertFalse(BOOK.test(book()));
        // A book with 101 pages is rejected even though its first page matches.
        assertFalse(BOOK.test(book(java.util.Collections.nCopies(101, "\"I know what I am doing\"").toArray())));
        assertFalse(BOOK.test(book("\"" + "a".repeat(Short.MAX_VALUE) + "\"")));
        // Malformed or absurdly long page text must give false instead of throwing; this includes
        // an unterminated object and 100000 open brackets.
        assertFalse(BOOK.test(book("{\"text\": ")));
        assertFalse(BOOK.test(book("[".repeat(100000))));
    }

    @Test
    void braveryBookSerializerAndJsonGiveTheSharedInstance() {
        assertSame(BOOK, BraveryBookIngredient.SERIALIZER.parse(new JsonObject()));
        assertSame(BOOK, BraveryBookIngredient.SERIALIZER.parse(new FriendlyByteBuf()));
        // The JSON form carries only the type field, and the round trip on the next line gives
        // back the singleton.
        assertEquals("{\"type\":\"gregecore:bravery_book\"}", BOOK.m_43942_().toString());
        assertSame(BOOK, CraftingHelper.getIngredient(BOOK.m_43942_()));
    }
}

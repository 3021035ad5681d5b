/*
 * Unit tests of the World Eater rules that need no running machine: which recipes Op.of accepts,
 * how WorldEaterReport pages its book, how WorldEaterScanDomain bounds and indexes its volume, and
 * how WorldEaterDemands builds its pool.
 */
package net.galtator.GregECore.gregstuff.GregRecipeLogic;

import static org.junit.jupiter.api.Assertions.*;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;

import example.Host;

import net.galtator.GregECore.gregstuff.GregRecipeLogic.WorldEaterTamerRecipeLogic.Op;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class RulesTest {
    /**
     * Returns a copy of a registered tamer recipe with one change applied, so each check below
     * breaks a single rule.
     */
    static GTRecipe changed(String id, Consumer<GTRecipe> change) {
        Host.start();
        GTRecipe recipe = WorldEaterTamerTest.recipe(id).copy();
        recipe.data = recipe.data.m_6426_();
        change.accept(recipe);
        return recipe;
    }

    @Test
    void opsMatchOnlyRecipesThatKeepTheirRules() {
        // An unchanged recipe matches its operation; each null line breaks one kept rule: the
        // duration, parallels, a data key, the outputs, ocLevel or the operation name.
        assertEquals(Op.TEST, Op.of(changed("preparation", r -> {})));
        assertNull(Op.of(changed("preparation", r -> r.duration = 601)));
        assertEquals(Op.CUSTOM, Op.of(changed("custom", r -> r.duration = 7)));
        assertNull(Op.of(changed("custom", r -> r.duration = 0)));
        assertEquals(Op.CASING, Op.of(changed("casing", r -> r.parallels = 4)));
        assertNull(Op.of(changed("essence", r -> r.parallels = 2)));
        assertNull(Op.of(changed("essence", r -> r.data.m_128359_("required_casing_tier", "2"))));
        assertNull(Op.of(changed("essence", r -> r.data.m_128359_("required_state", "PREPARED"))));
        assertNull(Op.of(changed("essence", r -> r.outputs.clear())));
        assertNull(Op.of(changed("essence", r -> r.ocLevel = 1)));
        assertNull(Op.of(changed("preparation", r -> r.outputs.putAll(WorldEaterTamerTest.recipe("essence").outputs))));
        assertNull(Op.of(changed("survey", r -> r.data.m_128359_("operation", "unknown"))));
    }

    static String pages(Map<ResourceLocation, Long> counts, boolean success) {
        Host.start();
        // The failed area is named from -2 and 3: X -2 × 16 = -32 to -17, and Z 3 × 16 = 48 to 63.
        return WorldEaterTamerTest.pages(WorldEaterReport.create(counts, success, -2, 3));
    }

    @Test
    void reportListsCountsSplitsLongLinesAndPagesAndNamesTheFailedArea() {
        Map<ResourceLocation, Long> counts = Map.of(new ResourceLocation("x", "unknown"), 2L, new ResourceLocation("gtceu", "lv_assembler"), 3L);
        // gtceu:lv_assembler is shown by name while x:unknown keeps its raw id; the total 5 is 3 +
        // 2, and a failed scan reports it as a partial count.
        assertEquals("Scan complete\nLV Assembler - 3\nx:unknown - 2\nTotal: 5|", pages(counts, true));
        assertEquals("Scan FAILED \u2014 incomplete\nUnavailable area: X -32..-17, Z 48..63\nLV Assembler - 3\nx:unknown - 2\nPartial count: 5|", pages(counts, false));
        // The 302-character line (2 + 296 + 4) is cut after 200 characters, and the remaining 102
        // open the next page.
        String line = "x:" + "a".repeat(296) + " - 1";
        assertEquals("Scan complete\n" + line.substring(0, 200) + "|" + line.substring(200) + "\nTotal: 1|",
                pages(Map.of(new ResourceLocation(line.substring(0, 298)), 1L), true));
        // Long.MAX_VALUE plus 1 overflows the total, which must raise ArithmeticException rather
        // than wrap.
        assertThrows(ArithmeticException.class, () -> pages(Map.of(new ResourceLocation("x:a"), Long.MAX_VALUE, new ResourceLocation("x:b"), 1L), true));
    }

    @Test
    void scanDomainBoundsAndIndices() {
        assertThrows(IllegalArgumentException.class, () -> new WorldEaterScanDomain(0, 0, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> new WorldEaterScanDomain(0, 0, -2033, 0));
        assertThrows(IllegalArgumentException.class, () -> new WorldEaterScanDomain(1874996, 0, 0, 16));
        WorldEaterScanDomain domain = new WorldEaterScanDomain(0, 0, -64, 320);
        // Nine by nine chunks make 144 × 144 columns of 384 heights (-64 to 319), which is
        // 7,962,624 cells; split into 2400 batches, that gives 3317.76, rounded up to a budget of
        // 3318.
        assertEquals(List.of(7_962_624L, 0L, 7_962_624L, 3318L), List.of(domain.volume(), domain.boundary(0), domain.boundary(2400), domain.batchBudget()));
        assertThrows(IllegalArgumentException.class, () -> domain.boundary(2401));
        // Inside a chunk the height runs fastest, then z, then x: index 385 = 384 + 1 is the
        // second column's second cell, at x -64, z -63, y -63.
        assertEquals(List.of(-4, -4, -64, -63, -63), List.of(domain.chunkX(385), domain.chunkZ(385), domain.x(385), domain.z(385), domain.y(385)));
        long last = domain.volume() - 1;
        assertEquals(List.of(4, 4, 79, 79, 319), List.of(domain.chunkX(last), domain.chunkZ(last), domain.x(last), domain.z(last), domain.y(last)));
    }

    @Test
    void demandPoolKeepsTierAndFamilyOrderAndLeavesMissingIdsOut() {
        List<ResourceLocation> asked = new ArrayList<>();
        List<WorldEaterDemands.Entry> pool = WorldEaterDemands.build(id -> {
            asked.add(id);
            return switch (id.toString()) {
                case "gtceu:mv_sensor" -> Items.f_42416_;
                case "kubejs:universal/lv" -> Items.f_42615_;
                case "gtceu:lv_robot_arm" -> Items.f_41852_;
                default -> null;
            };
        });
        // Only ids that resolve join the pool, in lookup order; null and Items.f_41852_ both count
        // as missing.
        assertEquals(List.of(new WorldEaterDemands.Entry(Items.f_42615_, 1), new WorldEaterDemands.Entry(Items.f_42416_, 2)), pool);
        // Each of the 81 ids is looked up once, nine per tier: indices 0 to 8 are LV, ending with
        // kubejs:universal/lv, and index 9 starts MV.
        assertEquals(81, asked.size());
        assertEquals(List.of("gtceu:lv_electric_motor", "kubejs:universal/lv", "gtceu:mv_electric_motor"),
                List.of(asked.get(0).toString(), asked.get(8).toString(), asked.get(9).toString()));
        // The deadline is 200 ticks per unit of the entry's second value, so 3 gives 600.
        assertEquals(200 * 3, new WorldEaterDemands.Entry(Items.f_42416_, 3).deadline());
    }
}

/*
 * Defines a recipe ingredient that matches only stacks of Items.f_42615_ whose first stored page,
 * turned into a component, reads exactly the ACKNOWLEDGEMENT text. One shared INSTANCE stands for
 * the ingredient everywhere: the serializer returns it from both JSON and network input and writes
 * nothing, and m_43942_ emits only the type ID. The constructor hands exampleBook() to the parent
 * as the one listed item, so displays show a book carrying the phrase and lore hints, while test
 * does the actual matching.
 */
package net.galtator.GregECore.gregstuff.GregUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.AbstractIngredient;
import net.minecraftforge.common.crafting.IIngredientSerializer;

public final class BraveryBookIngredient extends AbstractIngredient {

    public static final String ACKNOWLEDGEMENT = "I know what I am doing";
    public static final ResourceLocation ID = GregECore.id("bravery_book");

    public static final BraveryBookIngredient INSTANCE = new BraveryBookIngredient();
    /**
     * The ingredient has no per-instance data, so both parse overloads ignore their input and
     * write adds nothing to the buffer, keeping reader and writer in step.
     */
    public static final IIngredientSerializer<BraveryBookIngredient> SERIALIZER = new IIngredientSerializer<>() {

        @Override
        public BraveryBookIngredient parse(JsonObject json) {
            return INSTANCE;
        }

        @Override
        public BraveryBookIngredient parse(FriendlyByteBuf buffer) {
            return INSTANCE;
        }

        @Override
        public void write(FriendlyByteBuf buffer, BraveryBookIngredient ingredient) {}
    };

    private BraveryBookIngredient() {
        super(Stream.of(new Ingredient.ItemValue(exampleBook())));
    }

    @Override
    public boolean test(ItemStack stack) {
        // Null stacks, other items and stacks without a tag are rejected first, so the tag reads
        // below can assume a tag exists.
        if (stack == null || !stack.m_150930_(Items.f_42615_) || stack.m_41783_() == null) return false;

        final ListTag pages = stack.m_41783_().m_128437_("pages", Tag.TAG_STRING);
        // Empty page lists and lists over 100 entries fail; only page 0 is examined after this,
        // e.g. a one-page book with the phrase passes while a 101-page book fails regardless of
        // content.
        if (pages.isEmpty() || pages.size() > 100) return false;

        final String page = pages.m_128778_(0);
        // Pages longer than Short.MAX_VALUE (32767 characters) are refused before conversion,
        // bounding the work spent on one page.
        if (page.length() > Short.MAX_VALUE) return false;

        // Malformed or deeply nested page text can throw here; any RuntimeException or
        // StackOverflowError is treated as no match instead of escaping from recipe matching.
        try {
            final MutableComponent text = Component.Serializer.m_130701_(page);
            return text != null && ACKNOWLEDGEMENT.equals(text.getString());
        } catch (RuntimeException | StackOverflowError malformed) {
            return false;
        }
    }

    @Override
    public boolean isSimple() {
        // Returning false means stacks must go through test, since tag content and not the item
        // alone decides a match.
        return false;
    }

    @Override
    public IIngredientSerializer<? extends Ingredient> getSerializer() {
        return SERIALIZER;
    }

    public JsonElement m_43942_() {
        final JsonObject json = new JsonObject();
        json.addProperty("type", ID.toString());
        return json;
    }

    public static ItemStack exampleBook() {
        final ItemStack book = new ItemStack(Items.f_42615_);
        final CompoundTag tag = book.m_41784_();

        tag.m_128359_("title", "Any title");
        tag.m_128359_("author", "Any author");
        tag.m_128379_("resolved", true);

        final ListTag pages = new ListTag();
        // The page holds the literal phrase as a serialized component, the same form test converts
        // back and compares.
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(ACKNOWLEDGEMENT))));
        tag.m_128365_("pages", pages);

        final ListTag lore = new ListTag();
        lore.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_("First page exactly: " + ACKNOWLEDGEMENT))));
        lore.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_("Any title/author; copies accepted."))));
        // Lore lives under the display tag only as a hint to players; test never reads it.
        book.m_41698_("display").m_128365_("Lore", lore);

        return book;
    }
}

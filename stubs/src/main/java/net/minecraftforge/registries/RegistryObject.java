// Stand-in for Forge's RegistryObject: filled once its DeferredRegister has registered it.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private Object value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    void set(Object value) { this.value = value; }
    public ResourceLocation getId() { return id; }

    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return (T) value;
    }
}

// Stand-in for GTCEu's DynamicRenderType: names a render kind by its codec.
package com.gregtechceu.gtceu.client.renderer.machine;

import com.mojang.serialization.Codec;

public record DynamicRenderType<T, S extends DynamicRender<T, S>>(Codec<S> codec) { }

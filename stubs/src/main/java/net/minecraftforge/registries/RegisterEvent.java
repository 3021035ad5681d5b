// Stand-in for Forge's RegisterEvent, fired on the mod bus once the mod is constructed.
package net.minecraftforge.registries;

/**
 * Carries no registry key, unlike Forge's.
 */
public class RegisterEvent { }

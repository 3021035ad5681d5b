// Stand-in for AE2's IActionSource: who is moving items, here only the machine.
package appeng.api.networking.security;

public record IActionSource(Object machine) {
    public static IActionSource ofMachine(Object machine) { return new IActionSource(machine); }
}

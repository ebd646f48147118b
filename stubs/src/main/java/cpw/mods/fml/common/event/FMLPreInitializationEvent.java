/* Stand-in of FML's pre-init event, sent to every mod before the init event. */
package cpw.mods.fml.common.event;

public class FMLPreInitializationEvent {
}

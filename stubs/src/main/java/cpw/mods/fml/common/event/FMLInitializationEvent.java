/* Stand-in of FML's init event, sent to every mod after the pre-init event. */
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}

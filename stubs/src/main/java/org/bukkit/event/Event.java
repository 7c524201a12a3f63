package org.bukkit.event;
// Stand-in.
public abstract class Event {
}

package org.bukkit.craftbukkit.v1_7_R3.entity;
// Stand-in.
public class CraftLightningStrike {
}

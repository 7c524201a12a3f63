package net.minecraft.server.v1_7_R3;
// Stand-in.
public class EntityFireball {
}

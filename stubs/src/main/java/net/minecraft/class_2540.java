// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.network.PacketByteBuf.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2540 {
    public java.util.UUID method_10790() { return new java.util.UUID(readLong(), readLong()); } // readUuid
    public class_2540 method_10797(java.util.UUID arg0) { writeLong(arg0.getMostSignificantBits()); return writeLong(arg0.getLeastSignificantBits()); } // writeUuid
    /**
     * Length as a four-byte int with no limit; Minecraft writes a VarInt and caps strings at 32767
     * characters.
     */
    public class_2540 method_10814(java.lang.String arg0) { byte[] bytes = arg0.getBytes(java.nio.charset.StandardCharsets.UTF_8); writeInt(bytes.length); data.put(bytes); return this; } // writeString
    public java.lang.String method_19772() { byte[] bytes = new byte[readInt()]; data.get(readerIndex, bytes); readerIndex += bytes.length; return new String(bytes, java.nio.charset.StandardCharsets.UTF_8); } // readString
    /**
     * Size as a four-byte int, where Minecraft uses a VarInt.
     */
    public <K, V> void method_34063(java.util.Map<K, V> map, class_9142<? super class_2540, K> keyWriter, class_9142<? super class_2540, V> valueWriter) { writeInt(map.size()); map.forEach((k, v) -> { keyWriter.encode(this, k); valueWriter.encode(this, v); }); } // writeMap
    public <K, V> java.util.Map<K, V> method_34067(class_9141<? super class_2540, K> keyReader, class_9141<? super class_2540, V> valueReader) { java.util.Map<K, V> map = new java.util.HashMap<>(); for (int i = readInt(); i > 0; i--) map.put(keyReader.decode(this), valueReader.decode(this)); return map; } // readMap
    public class_2540 method_52940(double arg0) { return writeDouble(arg0); } // writeDouble
    public class_2540 method_52941(float arg0) { return writeFloat(arg0); } // writeFloat
    public class_2540 method_52964(boolean arg0) { return writeBoolean(arg0); } // writeBoolean
    public class_2540 method_52974(long arg0) { return writeLong(arg0); } // writeLong
    public class_2540 method_53002(int arg0) { return writeInt(arg0); } // writeInt
    /**
     * A fixed 1 MiB buffer that throws when full, where Minecraft's Netty buffer grows.
     */
    protected final java.nio.ByteBuffer data = java.nio.ByteBuffer.allocate(1 << 20);
    private int readerIndex;
    public boolean readBoolean() { return data.get(readerIndex++) != 0; }
    public int readInt() { int v = data.getInt(readerIndex); readerIndex += 4; return v; }
    public long readLong() { long v = data.getLong(readerIndex); readerIndex += 8; return v; }
    public float readFloat() { float v = data.getFloat(readerIndex); readerIndex += 4; return v; }
    public double readDouble() { double v = data.getDouble(readerIndex); readerIndex += 8; return v; }
    public class_2540 writeBoolean(boolean v) { data.put((byte) (v ? 1 : 0)); return this; }
    public class_2540 writeInt(int v) { data.putInt(v); return this; }
    public class_2540 writeLong(long v) { data.putLong(v); return this; }
    public class_2540 writeFloat(float v) { data.putFloat(v); return this; }
    public class_2540 writeDouble(double v) { data.putDouble(v); return this; }
    public byte readByte() { return data.get(readerIndex++); }
    public class_2540 writeByte(int v) { data.put((byte) v); return this; }
}

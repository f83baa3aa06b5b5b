package com.jw.lwp.aqua.host;

import android.opengl.ETC1;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the natives of android.opengl.ETC1, which Robolectric leaves empty (a size of 0,
 * no header, no data): the encoded size, the PKM header and a plain encoding, each 4x4 block in
 * its average colour. Like the natives, it reads and writes from the buffers' positions and
 * leaves the positions as they are.
 */
@Implements(ETC1.class)
public class ShadowETC1
{
  /**
   * 8 bytes per 4x4 block; sides are rounded up to multiples of 4.
   */
  @Implementation
  protected static int getEncodedDataSize(int width, int height)
  {
    return ((width + 3) / 4) * ((height + 3) / 4) * 8;
  }

  /**
   * Writes the 16-byte PKM 1.0 header: "PKM 10", format 0 (ETC1_RGB_NO_MIPMAPS), the sides
   * rounded up to multiples of 4, then the sides as given, all big-endian.
   */
  @Implementation
  protected static void formatHeader(Buffer header, int width, int height)
  {
    final ByteBuffer out = (ByteBuffer)header;
    final int start = out.position();
    final byte[] magic = { 'P', 'K', 'M', ' ', '1', '0' };
    for (int i = 0; i < magic.length; ++i)
      out.put(start + i, magic[i]);
    putShort(out, start + 6, 0);
    putShort(out, start + 8, (width + 3) & ~3);
    putShort(out, start + 10, (height + 3) & ~3);
    putShort(out, start + 12, width);
    putShort(out, start + 14, height);
  }

  /**
   * Encodes pixels of 2 bytes (RGB 565, little-endian as in memory) or 3 bytes (R, G, B), rows
   * stride bytes apart, into blocks in row order. Each block is written in differential mode
   * with both halves in the block's average colour, table 0 and every pixel index 0.
   */
  @Implementation
  protected static void encodeImage(Buffer in, int width, int height, int pixelSize, int stride, Buffer out)
  {
    final ByteBuffer pixels = (ByteBuffer)in;
    final ByteBuffer blocks = (ByteBuffer)out;
    final int inStart = pixels.position();
    int outIndex = blocks.position();
    for (int blockY = 0; blockY < height; blockY += 4)
    {
      for (int blockX = 0; blockX < width; blockX += 4)
      {
        final int[] sum = new int[3];
        int count = 0;
        for (int y = blockY; y < Math.min(blockY + 4, height); ++y)
        {
          for (int x = blockX; x < Math.min(blockX + 4, width); ++x)
          {
            final int at = inStart + y * stride + x * pixelSize;
            if (pixelSize == 2)
            {
              final int rgb565 = (pixels.get(at) & 0xFF) | ((pixels.get(at + 1) & 0xFF) << 8);
              sum[0] += ((rgb565 >> 11) & 0x1F) * 255 / 31;
              sum[1] += ((rgb565 >> 5) & 0x3F) * 255 / 63;
              sum[2] += (rgb565 & 0x1F) * 255 / 31;
            }
            else
            {
              for (int c = 0; c < 3; ++c)
                sum[c] += pixels.get(at + c) & 0xFF;
            }
            ++count;
          }
        }
        for (int c = 0; c < 3; ++c)
        {
          // 5-bit base colour, whose decoded value plus the modifier 2 comes nearest the average.
          final int base = Math.round((sum[c] / (float)count - 2) * 31 / 255);
          blocks.put(outIndex + c, (byte)(Math.max(0, Math.min(31, base)) << 3));
        }
        // Table 0 for both halves, differential bit set, no flip; all pixel indices 0.
        blocks.put(outIndex + 3, (byte)0x02);
        for (int i = 4; i < 8; ++i)
          blocks.put(outIndex + i, (byte)0);
        outIndex += 8;
      }
    }
  }

  private static void putShort(ByteBuffer out, int index, int value)
  {
    out.put(index, (byte)(value >> 8));
    out.put(index + 1, (byte)value);
  }
}

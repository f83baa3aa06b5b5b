/*
 * Builds a flat grid mesh between two corners in the z=0 plane, split into columns by rows cells
 * with two triangles each. Indices are generated first. The vertex array is then filled using the
 * position and texture-coordinate layout that the attribute set describes. The three-argument form
 * makes a single static cell.
 */
package com.jw.lwp.aqua.render;

import com.badlogic.gdx.graphics.w;
import com.badlogic.gdx.graphics.x;

public final class MeshFactory {
    public static com.badlogic.gdx.graphics.h createGridMesh(com.badlogic.gdx.math.k min, com.badlogic.gdx.math.k max, int columns, int rows, boolean isStatic, x attributes) {
        float width = max.g - min.g;
        float height = max.h - min.h;
        float columnStep = 1.0F / columns;
        float rowStep = 1.0F / rows;
        // The grid has (columns + 1) * (rows + 1) vertices and six indices per cell. Indices are
        // shorts, so the vertex count must stay within 32767 or they wrap.
        com.badlogic.gdx.graphics.h mesh = new com.badlogic.gdx.graphics.h(isStatic, (columns + 1) * (rows + 1), columns * rows * 6, attributes);
        short[] indices = new short[columns * rows * 6];
        int index = 0;

        for (int row = 0; row < rows; row++) {
            int vertex = (columns + 1) * row;

            for (int column = 0; column < columns; column++) {
                // the diagonal of each cell alternates in a checkerboard pattern
                int flip = (column + row) % 2;
                // For one cell (columns 1, rows 1) with flip 0 the indices are 0, 2, 1, 1, 2, 3,
                // splitting on the 1–2 diagonal. With flip 1 they are 0, 3, 1, 0, 2, 3, splitting
                // on 0–3.
                indices[index++] = (short)vertex;
                indices[index++] = (short)(vertex + columns + 1 + flip);
                indices[index++] = (short)(vertex + 1);
                indices[index++] = (short)(vertex + 1 - flip);
                indices[index++] = (short)(vertex + columns + 1);
                indices[index++] = (short)(vertex + columns + 2);
                vertex++;
            }
        }

        mesh.a(indices);
        // vertex size and offsets are given in bytes
        int stride = attributes.a / 4;
        int positionSize = 0;
        int positionOffset = 0;
        // The lookup key matches the first constructor argument used in BottomRenderer: 0 for
        // a_position and 3 for a_texCoord0. A null result leaves the size at 0, so those floats
        // stay zero.
        w position = attributes.a(0);
        if (position != null) {
            positionSize = position.b;
            positionOffset = position.c / 4;
        }

        int texCoordSize = 0;
        int texCoordOffset = 0;
        w texCoord = attributes.a(3);
        if (texCoord != null) {
            texCoordSize = texCoord.b;
            texCoordOffset = texCoord.c / 4;
        }

        float[] vertices = new float[(columns + 1) * (rows + 1) * stride];
        int offset = 0;

        for (int row = 0; row <= rows; row++) {
            for (int column = 0; column <= columns; column++) {
                if (positionSize == 3) {
                    vertices[offset + positionOffset] = min.g + column * columnStep * width;
                    vertices[offset + positionOffset + 1] = min.h + row * rowStep * height;
                    vertices[offset + positionOffset + 2] = 0.0F;
                }

                if (texCoordSize == 2) {
                    vertices[offset + texCoordOffset] = column * columnStep;
                    // V is flipped, so the row at min.h gets 1 and the row at max.h gets 0.
                    vertices[offset + texCoordOffset + 1] = 1.0F - row * rowStep;
                }

                offset += stride;
            }
        }

        mesh.a(vertices);
        return mesh;
    }

    // single-cell static quad
    public static com.badlogic.gdx.graphics.h createGridMesh(com.badlogic.gdx.math.k min, com.badlogic.gdx.math.k max, x attributes) {
        return createGridMesh(min, max, 1, 1, true, attributes);
    }
}

/* Stand-in for the libGDX 4x4 matrix under its real name, Matrix4 (its members keep their obfuscated letters). */
package com.badlogic.gdx.math;

/**
 * 4x4 matrix of floats in column-major order (OpenGL order): b[12], b[13], b[14] hold the
 * translation. The methods change the matrix in place and return it, so calls can be chained.
 */
public class Matrix4 {
	/** The 16 values, column by column. */
	public final float[] b = new float[16];

	/**
	 * The identity.
	 */
	public Matrix4() {
		this.a();
	}

	/**
	 * Sets this matrix to the identity.
	 */
	public Matrix4 a() {
		for (int i = 0; i < 16; i++) b[i] = (i % 5 == 0) ? 1 : 0;
		return this;
	}

	/**
	 * Sets this matrix to a copy of the other one.
	 */
	public Matrix4 a(Matrix4 m) {
		System.arraycopy(m.b, 0, b, 0, 16);
		return this;
	}

	/**
	 * Multiplies this matrix by a translation on the right, so the translation is applied to
	 * vertices before this matrix.
	 */
	public Matrix4 a(float x, float y, float z) {
		for (int row = 0; row < 4; row++) b[12 + row] += b[row] * x + b[4 + row] * y + b[8 + row] * z;
		return this;
	}

	/**
	 * Multiplies this matrix by a translation by the vector on the right.
	 */
	public Matrix4 a(l v) {
		return this.a(v.a, v.b, v.c);
	}

	/**
	 * Sets this matrix from three axes, which become its first three columns, and a translation.
	 */
	public Matrix4 a(l xAxis, l yAxis, l zAxis, l position) {
		this.a();
		setColumn(0, xAxis);
		setColumn(1, yAxis);
		setColumn(2, zAxis);
		setColumn(3, position);
		return this;
	}

	/**
	 * Sets this matrix to a rotation by the angle in degrees about the axis (counter-clockwise when
	 * looking from the tip of the axis toward the origin).
	 */
	public Matrix4 a(l axis, float degrees) {
		float length = axis.c();
		float x = axis.a / length;
		float y = axis.b / length;
		float z = axis.c / length;
		double radians = Math.toRadians(degrees);
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		float t = 1 - cos;
		this.a();
		b[0] = t * x * x + cos;
		b[1] = t * x * y + sin * z;
		b[2] = t * x * z - sin * y;
		b[4] = t * x * y - sin * z;
		b[5] = t * y * y + cos;
		b[6] = t * y * z + sin * x;
		b[8] = t * x * z + sin * y;
		b[9] = t * y * z - sin * x;
		b[10] = t * z * z + cos;
		return this;
	}

	/**
	 * Inverts this matrix; throws when it has no inverse.
	 */
	public Matrix4 b() {
		float a00 = b[0], a01 = b[1], a02 = b[2], a03 = b[3];
		float a10 = b[4], a11 = b[5], a12 = b[6], a13 = b[7];
		float a20 = b[8], a21 = b[9], a22 = b[10], a23 = b[11];
		float a30 = b[12], a31 = b[13], a32 = b[14], a33 = b[15];
		// 2x2 determinants of the first two and of the last two columns
		float s0 = a00 * a11 - a10 * a01;
		float s1 = a00 * a12 - a10 * a02;
		float s2 = a00 * a13 - a10 * a03;
		float s3 = a01 * a12 - a11 * a02;
		float s4 = a01 * a13 - a11 * a03;
		float s5 = a02 * a13 - a12 * a03;
		float c5 = a22 * a33 - a32 * a23;
		float c4 = a21 * a33 - a31 * a23;
		float c3 = a21 * a32 - a31 * a22;
		float c2 = a20 * a33 - a30 * a23;
		float c1 = a20 * a32 - a30 * a22;
		float c0 = a20 * a31 - a30 * a21;
		float det = s0 * c5 - s1 * c4 + s2 * c3 + s3 * c2 - s4 * c1 + s5 * c0;
		if (det == 0) throw new com.badlogic.gdx.utils.f("The matrix has no inverse");
		float inv = 1 / det;
		b[0] = (a11 * c5 - a12 * c4 + a13 * c3) * inv;
		b[1] = (-a01 * c5 + a02 * c4 - a03 * c3) * inv;
		b[2] = (a31 * s5 - a32 * s4 + a33 * s3) * inv;
		b[3] = (-a21 * s5 + a22 * s4 - a23 * s3) * inv;
		b[4] = (-a10 * c5 + a12 * c2 - a13 * c1) * inv;
		b[5] = (a00 * c5 - a02 * c2 + a03 * c1) * inv;
		b[6] = (-a30 * s5 + a32 * s2 - a33 * s1) * inv;
		b[7] = (a20 * s5 - a22 * s2 + a23 * s1) * inv;
		b[8] = (a10 * c4 - a11 * c2 + a13 * c0) * inv;
		b[9] = (-a00 * c4 + a01 * c2 - a03 * c0) * inv;
		b[10] = (a30 * s4 - a31 * s2 + a33 * s0) * inv;
		b[11] = (-a20 * s4 + a21 * s2 - a23 * s0) * inv;
		b[12] = (-a10 * c3 + a11 * c1 - a12 * c0) * inv;
		b[13] = (a00 * c3 - a01 * c1 + a02 * c0) * inv;
		b[14] = (-a30 * s3 + a31 * s1 - a32 * s0) * inv;
		b[15] = (a20 * s3 - a21 * s1 + a22 * s0) * inv;
		return this;
	}

	/**
	 * Multiplies this matrix by the other one on the right (this = this x m), so m is applied to
	 * vertices first.
	 */
	public Matrix4 b(Matrix4 m) {
		float[] result = new float[16];
		for (int column = 0; column < 4; column++) {
			for (int row = 0; row < 4; row++) {
				float sum = 0;
				for (int i = 0; i < 4; i++) sum += b[i * 4 + row] * m.b[column * 4 + i];
				result[column * 4 + row] = sum;
			}
		}
		System.arraycopy(result, 0, b, 0, 16);
		return this;
	}

	/**
	 * Sets this matrix to a perspective projection with the vertical field of view in degrees and
	 * the aspect ratio width / height.
	 */
	public Matrix4 perspective(float near, float far, float fovyDegrees, float aspect) {
		float focal = (float) (1 / Math.tan(Math.toRadians(fovyDegrees) / 2));
		this.a();
		b[0] = focal / aspect;
		b[5] = focal;
		b[10] = (far + near) / (near - far);
		b[11] = -1;
		b[14] = 2 * far * near / (near - far);
		b[15] = 0;
		return this;
	}

	/**
	 * Sets this matrix to an orthographic projection of the box [left, right] x [bottom, top] x
	 * [-near, -far].
	 */
	public Matrix4 orthographic(float left, float right, float bottom, float top, float near, float far) {
		this.a();
		b[0] = 2 / (right - left);
		b[5] = 2 / (top - bottom);
		b[10] = -2 / (far - near);
		b[12] = -(right + left) / (right - left);
		b[13] = -(top + bottom) / (top - bottom);
		b[14] = -(far + near) / (far - near);
		return this;
	}

	/**
	 * Sets this matrix to the view matrix of an eye at the position looking along the direction,
	 * with the up vector giving the vertical.
	 */
	public Matrix4 lookAt(l position, l direction, l up) {
		l forward = new l(direction).e();
		// side = forward x up, then the true up = side x forward
		l side = new l(forward.b * up.c - forward.c * up.b, forward.c * up.a - forward.a * up.c,
				forward.a * up.b - forward.b * up.a).e();
		l trueUp = new l(side.b * forward.c - side.c * forward.b, side.c * forward.a - side.a * forward.c,
				side.a * forward.b - side.b * forward.a);
		this.a();
		b[0] = side.a;
		b[4] = side.b;
		b[8] = side.c;
		b[1] = trueUp.a;
		b[5] = trueUp.b;
		b[9] = trueUp.c;
		b[2] = -forward.a;
		b[6] = -forward.b;
		b[10] = -forward.c;
		b[12] = -side.d(position);
		b[13] = -trueUp.d(position);
		b[14] = forward.d(position);
		return this;
	}

	private void setColumn(int column, l v) {
		b[column * 4] = v.a;
		b[column * 4 + 1] = v.b;
		b[column * 4 + 2] = v.c;
	}
}

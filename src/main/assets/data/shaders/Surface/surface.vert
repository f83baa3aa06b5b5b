// Surface: the water surface drawn over the ripple grid.
uniform mat4 u_mvMatrix;
uniform mat4 u_mvNormalMatrix;
uniform mat4 u_mvpMatrix;
uniform mat3 u_depthProjMat;
uniform float u_vsToWaveHeight;

attribute vec4 a_position;
attribute vec2 a_texCoord0;
attribute vec3 a_normal;

varying vec2 v_depthCoord;
varying vec2 v_envCoord;
varying vec3 v_normal;
varying float v_waveHeight;

void main()
{
  vec4 eyePosition = u_mvMatrix * a_position;
  // Row vector times the inverse model-view matrix: the normal in eye space.
  v_normal = normalize((vec4(a_normal, 0.0) * u_mvNormalMatrix).xyz);
  // Where this point of the scene lies in the scene texture.
  v_depthCoord = (u_depthProjMat * vec3(a_position.xy, 1.0)).xy;
  // The environment is looked up along the reflected view direction.
  v_envCoord = a_texCoord0 + reflect(normalize(eyePosition.xyz), v_normal).xy * 0.5;
  v_waveHeight = a_position.z * u_vsToWaveHeight;
  gl_Position = u_mvpMatrix * a_position;
}

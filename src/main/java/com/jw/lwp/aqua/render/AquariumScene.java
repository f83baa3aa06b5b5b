/*
 * Builds and drives one aquarium wallpaper frame. The constructor derives the view geometry, two
 * cameras, lighting and water constants from WallpaperSettings and the screen size, then creates
 * the renderers, each of which receives this scene. Touch callbacks a, b and c pass touch points
 * to touchBodies and ripples, and c also adds drag deltas that render uses and then resets every
 * frame. Each render reads tilt, eases sceneCamera toward panTarget, draws ripples, scene, surface
 * and fade overlay in that order, and then sleeps to hold the configured framerate. show and
 * resume set needsInit so that the next render records the resting tilt.
 */
package com.jw.lwp.aqua.render;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.p;
import com.jw.lwp.aqua.TrueWaterRenderer;
import com.jw.lwp.aqua.WallpaperResources;
import com.jw.lwp.aqua.fish.FishSchool;
import com.jw.lwp.aqua.fish.ShadowRenderer;
import com.jw.lwp.aqua.c.BaseScene;

public final class AquariumScene extends BaseScene implements p {
    public final WallpaperSettings wallpaperSettings;
    public final com.badlogic.gdx.graphics.g2d.h spriteBatch;
    public final com.badlogic.gdx.graphics.a.a.b sceneBatch;
    public final float frameSeconds;
    public final float fixedStep;
    public final float rippleTimeStep;
    public final com.badlogic.gdx.math.l screenSize;
    public final float aspect;
    public final boolean isTall;
    public final boolean isWide;
    public final boolean isNonSquare;
    public final boolean centeringEnabled;
    public final boolean touchEnabled;
    public final boolean gyroEnabled;
    public final float gyroSensitivity;
    public final int rippleResolution;
    public final boolean useHighQuality;
    public final boolean useShadows;
    public final float renderScale;
    public final com.badlogic.gdx.math.l virtualSize;
    public final float virtualDiagonal;
    public final com.badlogic.gdx.math.l center;
    public final float margin;
    public final com.badlogic.gdx.math.l innerSize;
    public final float sizeScale;
    public final com.badlogic.gdx.math.l viewSize;
    public final com.badlogic.gdx.math.l paddedViewSize;
    public final com.badlogic.gdx.math.l halfPaddedSize;
    public final com.badlogic.gdx.math.l bufferSize;
    public final float bufferAspect;
    public final float nearPlane;
    public final float fovY;
    public final float fovYBuffer;
    public final float bufferCameraDistance;
    public final float cameraDistance;
    public final com.badlogic.gdx.math.l slack;
    public final com.badlogic.gdx.math.l halfSlack;
    public final com.badlogic.gdx.math.l panMin;
    public final com.badlogic.gdx.math.l panMax;
    public final com.badlogic.gdx.math.l nearOffset;
    public final float zoomRatio;
    public final com.badlogic.gdx.math.l zoomedSize;
    public final com.badlogic.gdx.graphics.k bufferCamera;
    public final com.badlogic.gdx.graphics.k sceneCamera;
    public final float brightness;
    public final ShaderParams environment;
    public final float waterLevel;
    public final float depthScale;
    public final float waveScale;
    public final float waveAmplitude;
    public final com.badlogic.gdx.graphics.b waterColor;
    public final float waterAlpha;
    public final float airAlpha;
    public final com.badlogic.gdx.graphics.b fogColor;
    public final com.badlogic.gdx.graphics.b fishScalesColor;
    public final com.badlogic.gdx.graphics.b fishFinsColor;
    public final FadeOverlay fadeOverlay;
    public final RipplesMesh ripples;
    public final BottomRenderer bottomRenderer;
    public final RefractionRenderer refractionRenderer;
    public final FishSchool fishSchool;
    public final ShadowRenderer shadowRenderer;
    public final SceneRenderer sceneRenderer;
    public final SurfaceRenderer surfaceRenderer;
    public final SpringBody[] touchBodies;
    public final com.badlogic.gdx.math.l tilt;
    public final com.badlogic.gdx.math.l tiltOffset;
    public final com.badlogic.gdx.math.l smoothedTilt;
    public final com.badlogic.gdx.math.l tiltBase;
    /**
     * Delta of the latest render call, kept so the tilt smoothing can use it after updateTilt
     * runs.
     */
    public float lastDelta;
    public com.badlogic.gdx.graphics.glutils.l frameBuffer;
    /**
     * lastTimeNanos and startTimeNanos bracket the frame that the framerate cap measures;
     * startTimeNanos moves forward by each measured frame length.
     */
    long lastTimeNanos;
    long startTimeNanos;
    /**
     * Frame budget in nanoseconds, taken from frameSeconds in the constructor.
     */
    final long targetFrameNanos;
    private com.badlogic.gdx.graphics.g2d.a_2 atlas;
    private com.badlogic.gdx.math.l smoothedVelocity;
    private com.badlogic.gdx.math.l toTarget;
    private com.badlogic.gdx.math.l targetVelocity;
    private com.badlogic.gdx.math.l panStep;
    private Matrix4 tiltRotation;
    private float lastRotation;
    /**
     * Set by show and resume; the next render then records the current tilt in tiltBase and clears
     * the flag.
     */
    boolean needsInit;
    /**
     * Drag deltas summed over all drag events since the last render; touchCount counts those
     * events so render can average them.
     */
    private com.badlogic.gdx.math.k touchDelta;
    private int touchCount;
    private com.badlogic.gdx.math.l touchPoint;
    private com.badlogic.gdx.math.h touchPlane;
    /**
     * Once show sets this, every render assigns this scene as the input processor again.
     */
    boolean inputAttached;
    long frameNanos;
    /**
     * Camera position that render eases sceneCamera toward; drags, centerView and setCentered
     * change it.
     */
    private com.badlogic.gdx.math.l panTarget;

    public AquariumScene(TrueWaterRenderer app, WallpaperSettings settings) {
        super(app);
        this.needsInit = false;
        this.inputAttached = false;
        this.tilt = new com.badlogic.gdx.math.l();
        this.tiltOffset = new com.badlogic.gdx.math.l();
        this.smoothedTilt = new com.badlogic.gdx.math.l();
        this.tiltBase = new com.badlogic.gdx.math.l();
        this.lastDelta = 0.0f;
        this.frameBuffer = null;
        this.atlas = null;
        this.smoothedVelocity = new com.badlogic.gdx.math.l();
        this.toTarget = new com.badlogic.gdx.math.l();
        this.targetVelocity = new com.badlogic.gdx.math.l();
        this.panStep = new com.badlogic.gdx.math.l();
        this.tiltRotation = new Matrix4();
        // Float.MAX_VALUE cannot equal a real rotation, so the first updateTilt call always
        // rebuilds tiltRotation.
        this.lastRotation = Float.MAX_VALUE;
        this.touchDelta = new com.badlogic.gdx.math.k();
        this.touchCount = 0;
        this.touchPoint = new com.badlogic.gdx.math.l();
        this.touchPlane = new com.badlogic.gdx.math.h(new com.badlogic.gdx.math.l(0.0f, 0.0f, 1.0f));
        this.wallpaperSettings = settings;
        this.spriteBatch = new com.badlogic.gdx.graphics.g2d.h();
        this.sceneBatch = new com.badlogic.gdx.graphics.a.a.b();
        this.lastTimeNanos = System.nanoTime();
        this.startTimeNanos = this.lastTimeNanos;
        this.frameSeconds = 1.0f / this.wallpaperSettings.framerate;
        // At 40 fps, frameSeconds is 0.025 and targetFrameNanos is 25,000,000.
        this.targetFrameNanos = (long) (this.frameSeconds * 1e9);
        this.fixedStep = 0.06666667f;
        // waterSpeed is 25, 35, 45 or 60, so the step runs from 0.04 down to about 0.0167.
        this.rippleTimeStep = 1.0f / this.wallpaperSettings.waterSpeed;
        this.screenSize = new com.badlogic.gdx.math.l(com.badlogic.gdx.h.b.e(), com.badlogic.gdx.h.b.f(), 0.0f);
        this.aspect = this.screenSize.a / this.screenSize.b;
        this.isTall = this.aspect < 1.0f;
        this.isWide = this.aspect > 1.0f;
        this.isNonSquare = this.isTall || this.isWide;
        this.centeringEnabled = false;
        this.touchEnabled = this.wallpaperSettings.interTouch;
        // Sensitivity below 0.05 turns gyro off even when interGyro is set.
        if (this.wallpaperSettings.interGyroSensitivity < 0.05f) {
            this.gyroEnabled = false;
            this.gyroSensitivity = 0.0f;
        } else {
            this.gyroEnabled = this.wallpaperSettings.interGyro;
            this.gyroSensitivity = this.wallpaperSettings.interGyroSensitivity;
        }
        // Platforms below ICE_CREAM_SANDWICH get a ripple resolution of 40; newer ones get 50.
        this.rippleResolution = app.getPlatform().getSdkLevel() < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH ? 40 : 50;
        boolean modernPlatform = app.getPlatform().getSdkLevel() >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        com.badlogic.gdx.b.a.a.c deviceSpec = app.getResources().sceneSpec;
        // High quality needs ICE_CREAM_SANDWICH or later plus a sceneSpec that exceeds UNIT_SPEC
        // in component a or in component b.
        this.useHighQuality = modernPlatform & ((deviceSpec.a > WallpaperResources.UNIT_SPEC.a) | (deviceSpec.b > WallpaperResources.UNIT_SPEC.b));
        this.useShadows = this.wallpaperSettings.fishShadows;
        // Older platforms on large screens render the offscreen buffers at reduced size.
        boolean reduceScale = false;
        if (app.getPlatform().getSdkLevel() < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            reduceScale = (deviceSpec.a >= WallpaperResources.SPEC_481.a) & (deviceSpec.b >= WallpaperResources.SPEC_481.b);
        }
        // renderScale shrinks the sizes passed to ripples and sceneRenderer; a bufferSize width of
        // 1293 becomes about 853.
        this.renderScale = reduceScale ? 0.66f : 1.0f;
        this.virtualSize = new com.badlogic.gdx.math.l(1.0f, 1.0f, 0.0f);
        this.virtualDiagonal = this.virtualSize.f();
        this.center = new com.badlogic.gdx.math.l(this.virtualSize.a / 2.0f, this.virtualSize.b / 2.0f, 0.0f);
        this.margin = 0.05f;
        this.innerSize = new com.badlogic.gdx.math.l(this.virtualSize.a - (this.margin * 2.0f), this.virtualSize.b - (this.margin * 2.0f), 0.0f);
        this.sizeScale = 1.0f;
        this.viewSize = new com.badlogic.gdx.math.l();
        // The longer screen axis fills innerSize; for a 1080x1920 screen, aspect is 0.5625, so
        // viewSize is (0.50625, 0.9).
        if (this.aspect > 1.0f) {
            float width = this.innerSize.a * this.sizeScale;
            this.viewSize.a(width, width / this.aspect, 0.0f);
        } else {
            float height = this.innerSize.b * this.sizeScale;
            this.viewSize.a(this.aspect * height, height, 0.0f);
        }
        // Adds the margin back on each side; the 1080x1920 example gives (0.60625, 1.0).
        this.paddedViewSize = new com.badlogic.gdx.math.l(this.viewSize.a + (this.margin * 2.0f), this.viewSize.b + (this.margin * 2.0f), 0.0f);
        this.halfPaddedSize = new com.badlogic.gdx.math.l(this.paddedViewSize).a(0.5f);
        // Scales screen pixels by the padded-to-view ratio; 1080*0.60625/0.50625 rounds to 1293
        // and 1920*1.0/0.9 rounds to 2133.
        this.bufferSize = new com.badlogic.gdx.math.l((float) Math.round((this.screenSize.a * this.paddedViewSize.a) / this.viewSize.a), (float) Math.round((this.screenSize.b * this.paddedViewSize.b) / this.viewSize.b), 0.0f);
        this.bufferAspect = this.bufferSize.a / this.bufferSize.b;
        this.nearPlane = 0.18f;
        // The field of view narrows as the aspect grows; the buffer gets its own value from
        // bufferAspect.
        this.fovY = 1.0471976f / ((this.aspect * 0.5f) + 0.5f);
        this.fovYBuffer = 1.0471976f / ((this.bufferAspect * 0.5f) + 0.5f);
        // Follows from tan(fov/2) = half height / distance: at this distance the padded height
        // exactly fills fovYBuffer.
        this.bufferCameraDistance = (1.0f / ((float) Math.tan(this.fovYBuffer / 2.0f))) * (this.paddedViewSize.b / 2.0f);
        // Same relation for the sceneCamera, using the unpadded viewSize height.
        this.cameraDistance = (1.0f / ((float) Math.tan(this.fovY / 2.0f))) * (this.viewSize.b / 2.0f);
        this.nearOffset = new com.badlogic.gdx.math.l(0.0f, 0.0f, this.nearPlane);
        // Fraction of cameraDistance left beyond the near plane; it scales innerSize into
        // zoomedSize.
        this.zoomRatio = (this.cameraDistance - this.nearPlane) / this.cameraDistance;
        this.zoomedSize = new com.badlogic.gdx.math.l(this.innerSize).a(this.zoomRatio);
        // Only the short screen axis has slack; the 1080x1920 example gives (0.39375, 0), so a
        // tall screen can pan only horizontally.
        this.slack = new com.badlogic.gdx.math.l(this.innerSize.a - this.viewSize.a, this.innerSize.b - this.viewSize.b, 0.0f);
        this.halfSlack = new com.badlogic.gdx.math.l(this.slack).a(0.5f);
        // panMin and panMax lie halfSlack either side of center; in the example, x runs from
        // 0.303125 to 0.696875.
        this.panMin = new com.badlogic.gdx.math.l(this.center.a - this.halfSlack.a, this.center.b - this.halfSlack.b, 0.0f);
        this.panMax = new com.badlogic.gdx.math.l(this.center.a + this.halfSlack.a, this.center.b + this.halfSlack.b, 0.0f);
        this.bufferCamera = new com.badlogic.gdx.graphics.k(57.295776f * this.fovYBuffer, this.paddedViewSize.a, this.paddedViewSize.b);
        // Both cameras use near and far values of cameraDistance/5 and cameraDistance*5.
        this.bufferCamera.h_2 = this.cameraDistance / 5.0f;
        this.bufferCamera.i = this.cameraDistance * 5.0f;
        this.bufferCamera.a();
        this.sceneCamera = new com.badlogic.gdx.graphics.k(57.295776f * this.fovY, this.viewSize.a, this.viewSize.b);
        this.sceneCamera.h_2 = this.cameraDistance / 5.0f;
        this.sceneCamera.i = this.cameraDistance * 5.0f;
        this.sceneCamera.a();
        // bufferCamera sits further back, at bufferCameraDistance, so its view covers the padded
        // area around the visible view.
        this.bufferCamera.a.a(this.center.a, this.center.b, this.bufferCameraDistance);
        this.bufferCamera.b.a(0.0f, 0.0f, -1.0f);
        this.bufferCamera.c.a(0.0f, 1.0f, 0.0f);
        this.bufferCamera.b();
        this.sceneCamera.a.a(this.center.a, this.center.b, this.cameraDistance);
        this.sceneCamera.b.a(0.0f, 0.0f, -1.0f);
        this.sceneCamera.c.a(0.0f, 1.0f, 0.0f);
        this.sceneCamera.b();
        // panTarget starts at the sceneCamera position, so no easing happens until input or
        // centering moves it.
        this.panTarget = new com.badlogic.gdx.math.l(this.sceneCamera.a);
        this.brightness = this.wallpaperSettings.envReflectionsPercent;
        this.environment = new ShaderParams();
        this.environment.lightDirection.a(0.0f, -2.0f, -10.0f).e();
        com.badlogic.gdx.graphics.b lightTint = new com.badlogic.gdx.graphics.b(this.wallpaperSettings.envColor);
        // Raises every channel by the same amount so the brightest reaches 1; (0.2, 0.5, 0.8)
        // becomes (0.4, 0.7, 1.0).
        float lift = 1.0f - Math.max(Math.max(lightTint.p, lightTint.q), lightTint.r);
        lightTint.p += lift;
        lightTint.q += lift;
        lightTint.r += lift;
        this.environment.lightColor.a(lightTint);
        // At brightness 0.5 the range is [0.075, 0.925]; at brightness 1 it is [0, 0.85].
        float low = 0.15f * (1.0f - this.brightness);
        float high = 1.0f - (0.15f * this.brightness);
        com.badlogic.gdx.graphics.b darkTint = new com.badlogic.gdx.graphics.b(this.wallpaperSettings.envColor);
        float maxChannel = Math.max(Math.max(darkTint.p, darkTint.q), darkTint.r);
        // Partially desaturate toward the brightest channel, then remap into [low, high].
        darkTint.p = (0.6f * darkTint.p) + (0.39999998f * maxChannel);
        darkTint.q = (0.6f * darkTint.q) + (0.39999998f * maxChannel);
        darkTint.r = (0.6f * darkTint.r) + (0.39999998f * maxChannel);
        // With channel 0.2 and max 1.0: 0.6*0.2+0.4*1.0 = 0.52, then 0.85*0.52+0.075 ≈ 0.517 at
        // brightness 0.5.
        darkTint.p = ((high - low) * darkTint.p) + low;
        darkTint.q = ((high - low) * darkTint.q) + low;
        darkTint.r = ((high - low) * darkTint.r) + low;
        this.environment.darkColor.a(darkTint);
        this.waveScale = 0.6f;
        // For clarity 0.5, waterLevel is 0.5*1.3 = 0.65 and waveAmplitude is 0.39; clarity 1 gives
        // 0 for both.
        this.waterLevel = (1.0f - this.wallpaperSettings.waterClarity) * ((this.waveScale / 2.0f) + 1.0f);
        this.waveAmplitude = this.waterLevel * this.waveScale;
        // The clarity 0.5 example passes 0.65-0.195 = 0.455 to c.a and multiplies the result by
        // 1/0.18.
        this.depthScale = com.badlogic.gdx.math.c.a(this.waterLevel - (this.waveAmplitude / 2.0f), 0.0f, 1.0f) * (1.0f / this.nearPlane);
        this.waterColor = this.wallpaperSettings.waterColor;
        // nearPlane multiplied by depthScale cancels the 1/nearPlane factor, so waterAlpha comes
        // from the value computed for depthScale.
        this.waterAlpha = com.badlogic.gdx.math.c.a((this.nearPlane - 0.0f) * this.depthScale, 0.0f, 1.0f);
        this.airAlpha = 1.0f - this.waterAlpha;
        this.fogColor = this.waterColor.b().a(this.waterAlpha);
        this.fogColor.s = 1.0f;
        this.fishScalesColor = this.wallpaperSettings.fishScalesColor;
        this.fishFinsColor = this.wallpaperSettings.fishFinsColor;
        this.fadeOverlay = new FadeOverlay(this);
        // Ripples span the virtual size in world units and use the scaled buffer size as their
        // resolution.
        this.ripples = new RipplesMesh(this, this.virtualSize.a, this.virtualSize.b, this.renderScale * this.bufferSize.a, this.renderScale * this.bufferSize.b);
        this.bottomRenderer = new BottomRenderer(this);
        this.refractionRenderer = new RefractionRenderer(this, this.useHighQuality);
        this.fishSchool = new FishSchool(this);
        this.shadowRenderer = new ShadowRenderer(this, this.fishSchool, this.useShadows);
        this.shadowRenderer.setShadowColor(new com.badlogic.gdx.graphics.b(0.0f, 0.0f, 0.0f, 0.55f));
        this.sceneRenderer = new SceneRenderer(this, this.bufferSize.a * this.renderScale, this.bufferSize.b * this.renderScale);
        this.sceneRenderer.begin(com.badlogic.gdx.graphics.n.RGB565);
        this.surfaceRenderer = new SurfaceRenderer(this);
        // One SpringBody per pointer index from 0 to 9; touch callbacks skip bodies for higher
        // pointers.
        this.touchBodies = new SpringBody[10];
        for (int i = 0; i < this.touchBodies.length; i++) {
            this.touchBodies[i] = new SpringBody(this);
        }
    }

    /**
     * Casts a ray through sceneCamera at the screen point onto touchPlane and writes the result
     * into out; callers pass the shared touchPoint.
     */
    private void screenToWorld(int x, int y, com.badlogic.gdx.math.l out) {
        com.badlogic.gdx.math.b.a(this.sceneCamera.a(x, y), this.touchPlane, out);
    }

    /**
     * With gyro off, tilt gets the l.j value and no sensor is read.
     */
    private void updateTilt() {
        if (this.gyroEnabled) {
            float rotation = com.badlogic.gdx.h.d.getRotation();
            // tiltRotation is rebuilt only when the reported rotation changes.
            if (rotation != this.lastRotation) {
                this.tiltRotation.a(com.badlogic.gdx.math.l.i, rotation);
                this.lastRotation = rotation;
            }
            float accelerometerX = com.badlogic.gdx.h.d.getAccelerometerX();
            float accelerometerY = com.badlogic.gdx.h.d.getAccelerometerY();
            float accelerometerZ = com.badlogic.gdx.h.d.getAccelerometerZ();
            // Landscape-native devices swap axes as (-y, x) so both kinds of device give tilt in
            // the same layout before rotation and sensitivity are applied.
            if (com.badlogic.gdx.h.d.getNativeOrientation() == com.badlogic.gdx.m.Portrait) {
                this.tilt.a(accelerometerX, accelerometerY, accelerometerZ);
            } else {
                this.tilt.a(-accelerometerY, accelerometerX, accelerometerZ);
            }
            this.tilt.c(this.tiltRotation);
            this.tilt.a(this.gyroSensitivity);
            return;
        }
        this.tilt.a(com.badlogic.gdx.math.l.j);
    }

    /**
     * Maps app.offsetX from [0,1] across slack.a; offset 1.0 with slack 0.39375 gives x 0.696875,
     * which equals panMax.a.
     */
    public final void centerView() {
        if (this.centeringEnabled) {
            float offset = this.app.offsetX;
            int maxWidth = this.app.getMaxWidth() - Math.round(this.screenSize.a);
            // An offset outside [0,1], no extra scroll width, or a scaleX of 0 or ≥1 all fall back
            // to 0.5, the center.
            if (offset < 0.0f || offset > 1.0f || maxWidth <= 0 || this.app.scaleX == 0.0f || this.app.scaleX >= 1.0f) {
                offset = 0.5f;
            }
            this.panTarget.a(((offset - 0.5f) * this.slack.a) + this.center.a, this.panTarget.b, this.cameraDistance);
        }
    }

    @Override
    public final void show() {
        super.show();
        centerView();
        this.fadeOverlay.fadeIn();
        this.inputAttached = true;
        this.needsInit = true;
    }

    @Override
    public final void render(float delta) {
        // Re-registering each frame keeps this scene as the input processor while it is shown.
        if (this.inputAttached) {
            com.badlogic.gdx.h.d.setInputProcessor(this);
        }
        this.lastDelta = delta;
        super.render(delta);
        // Runs once after show or resume; tiltBase takes the current pose, so tiltOffset starts
        // near zero.
        if (this.needsInit) {
            updateTilt();
            this.tiltBase.a(this.tilt);
            this.needsInit = false;
        }
        // tiltOffset is tilt measured from tiltBase; tiltBase follows tilt with weight min(delta,
        // 1), and smoothedTilt follows tiltOffset with weight min(5*delta, 1).
        if (this.gyroEnabled) {
            updateTilt();
            this.tiltOffset.a(this.tilt);
            this.tiltOffset.c(this.tiltBase);
            this.tiltBase.a(this.tilt, Math.min(this.lastDelta, 1.0f));
            this.smoothedTilt.a(this.tiltOffset, Math.min(this.lastDelta * 5.0f, 1.0f));
        }
        // Drags pan only along the axis that has slack: horizontal on tall screens, vertical on
        // wide ones.
        if (this.isNonSquare && this.touchCount > 0) {
            if (this.isTall) {
                float dragX = (-this.touchDelta.g) / ((float) this.touchCount);
                // The average drag per event is converted to world units; a 108 px leftward drag
                // on a 1080-wide screen with slack 0.39375 adds 0.039375.
                this.panTarget.a = ((dragX / this.screenSize.a) * this.slack.a) + this.panTarget.a;
                this.panTarget.a = com.badlogic.gdx.math.c.a(this.panTarget.a, this.panMin.a, this.panMax.a);
            }
            if (this.isWide) {
                float dragY = (-this.touchDelta.h) / ((float) this.touchCount);
                this.panTarget.b = ((dragY / this.screenSize.b) * this.slack.b) + this.panTarget.b;
                this.panTarget.b = com.badlogic.gdx.math.c.a(this.panTarget.b, this.panMin.b, this.panMax.b);
            }
        }
        // Clearing both here means each frame pans only by the drags received since the previous
        // frame.
        this.touchDelta.a(0.0f, 0.0f);
        this.touchCount = 0;
        // Ease the camera toward the requested pan position.
        this.toTarget.a(this.panTarget).c(this.sceneCamera.a);
        this.toTarget.c = 0.0f;
        if (this.toTarget.d() > 0.001f) {
            // Below an offset of about 0.0447 (when 500*offset² < 1) the factor shrinks
            // quadratically, so motion slows near the target; above that it is 1.
            float factorX = Math.min(1.0f, this.toTarget.a * this.toTarget.a * 500.0f / (this.virtualSize.a * this.virtualSize.a));
            this.targetVelocity.a = factorX * this.toTarget.a;
            float factorY = Math.min(1.0f, this.toTarget.b * this.toTarget.b * 500.0f / (this.virtualSize.a * this.virtualSize.a));
            this.targetVelocity.b = factorY * this.toTarget.b;
            this.targetVelocity.b(0.5f);
            // Each velocity component may change by at most 1 from smoothedVelocity in a single
            // frame.
            this.targetVelocity.a = com.badlogic.gdx.math.c.a(this.targetVelocity.a, this.smoothedVelocity.a - 1.0f, this.smoothedVelocity.a + 1.0f);
            this.targetVelocity.b = com.badlogic.gdx.math.c.a(this.targetVelocity.b, this.smoothedVelocity.b - 1.0f, this.smoothedVelocity.b + 1.0f);
            this.smoothedVelocity.a(this.targetVelocity);
            this.panStep.a(this.smoothedVelocity.a * delta, this.smoothedVelocity.b * delta, 0.0f);
            // When the step would be longer than the remaining offset, it is replaced by that
            // offset, so the camera lands on panTarget instead of passing it.
            if (this.panStep.d() > this.toTarget.d()) {
                this.panStep.a(this.toTarget);
            }
            this.sceneCamera.a.a = this.panStep.a + this.sceneCamera.a.a;
            this.sceneCamera.a.b = this.panStep.b + this.sceneCamera.a.b;
            this.sceneCamera.a();
            // bufferCamera copies the sceneCamera x and y but keeps its own distance.
            this.bufferCamera.a.a = this.sceneCamera.a.a;
            this.bufferCamera.a.b = this.sceneCamera.a.b;
            this.bufferCamera.a();
        }
        com.badlogic.gdx.graphics.e gl = com.badlogic.gdx.h.b.d();
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Ripples update before the scene and surface are drawn, so they use this frame's ripple
        // state.
        this.ripples.update(gl, delta);
        this.sceneRenderer.renderFrame(gl, delta);
        this.surfaceRenderer.render(gl);
        for (SpringBody springBody : this.touchBodies) {
            // An active body that was released is finished, and both flags are cleared for the
            // next touch.
            if (!springBody.isIdle()) {
                if (springBody.released) {
                    springBody.finish();
                }
                springBody.started = false;
                springBody.released = false;
            }
        }
        this.fadeOverlay.render(gl, delta);
        // Sleep off the rest of the frame budget to cap the framerate.
        this.lastTimeNanos = System.nanoTime();
        // frameNanos counts from startTimeNanos, so it includes time spent outside render since
        // the last frame; at 40 fps a 10 ms frame sleeps about 15 ms.
        this.frameNanos = this.lastTimeNanos - this.startTimeNanos;
        if (this.targetFrameNanos - this.frameNanos > 0) {
            try {
                Thread.sleep((this.targetFrameNanos - this.frameNanos) / 1000000);
            } catch (InterruptedException e) {
            }
            this.lastTimeNanos = System.nanoTime();
            this.frameNanos = this.lastTimeNanos - this.startTimeNanos;
        }
        // Moves startTimeNanos to the end of this frame, the point from which the next frame is
        // measured.
        this.startTimeNanos += this.frameNanos;
    }

    /**
     * Only true moves panTarget to center at cameraDistance; false leaves it unchanged.
     */
    public final void setCentered(boolean centered) {
        if (centered) {
            panTarget.a(center.a, center.b, cameraDistance);
        }
    }

    @Override
    public final boolean a(int x, int y, int pointer) {
        screenToWorld(x, y, this.touchPoint);
        // Pointers 10 and above get no body, but they still reach the ripples.
        if (pointer < this.touchBodies.length) {
            this.touchBodies[pointer].start(this.touchPoint);
        }
        if (this.ripples != null) {
            this.ripples.pressDown(this.touchPoint);
        }
        return true;
    }

    @Override
    public final void hide() {
        if (com.badlogic.gdx.h.d.getInputProcessor() == this) {
            com.badlogic.gdx.h.d.setInputProcessor(null);
        }
        this.fadeOverlay.setShown(false);
        super.hide();
    }

    @Override
    public final boolean b(int x, int y, int pointer) {
        screenToWorld(x, y, this.touchPoint);
        if (pointer < this.touchBodies.length) {
            this.touchBodies[pointer].requestRelease();
        }
        if (this.ripples != null) {
            this.ripples.pressUp(this.touchPoint);
        }
        return true;
    }

    @Override
    public final void pause() {
        super.pause();
        if (this.fishSchool != null) {
            FishSchool.unload();
        }
    }

    @Override
    public final boolean c(int x, int y, int pointer) {
        screenToWorld(x, y, this.touchPoint);
        if (pointer < this.touchBodies.length) {
            this.touchBodies[pointer].update(this.touchPoint);
        }
        this.touchDelta.g += (float) com.badlogic.gdx.h.d.getDeltaX(pointer);
        // Screen y grows downward in libGDX input, so subtracting makes an upward drag positive.
        this.touchDelta.h -= (float) com.badlogic.gdx.h.d.getDeltaY(pointer);
        this.touchCount++;
        if (this.ripples != null) {
            this.ripples.applyDrops(this.touchPoint, pointer);
        }
        return true;
    }

    @Override
    public final void resume() {
        super.resume();
        // Resetting both timestamps keeps the pause out of the next frame's measurement and frame
        // budget.
        this.lastTimeNanos = System.nanoTime();
        this.startTimeNanos = this.lastTimeNanos;
        this.needsInit = true;
        for (SpringBody springBody : this.touchBodies) {
            springBody.finish();
        }
        if (this.fishSchool != null) {
            FishSchool.preload();
        }
    }

    @Override
    public final void release() {
        SurfaceRenderer surfaceRenderer = this.surfaceRenderer;
        surfaceRenderer.context.resources.b(surfaceRenderer.context.wallpaperSettings.getEnvironmentPath());
        surfaceRenderer.context.resources.b("data/shaders/Surface/surface");
        this.sceneRenderer.release();
        this.bottomRenderer.release();
        this.fishSchool.dispose();
        this.shadowRenderer.dispose();
        RefractionRenderer refractionRenderer = this.refractionRenderer;
        if (refractionRenderer.enabled) {
            refractionRenderer.scene.resources.b("data/shaders/Bottom/refractions");
        }
        this.ripples.release();
        this.fadeOverlay.dispose();
        this.spriteBatch.a_();
        this.sceneBatch.a_();
        super.release();
    }
}

/*
 * Runs a one-screen shooting game in which a pirate ship and three target ships slide in, a start
 * dialog appears after three seconds, and only then does tapping a target fire a cannonball at it.
 * Each round runs from startNewGame to the greeting dialog, whose button sets canShot to true. A
 * target click then clears canShot and animates the ball, and one second later the two untouched
 * ships sail away and a random result is drawn. The win or loss dialog calls startNewGame again,
 * which resets the images, rebuilds the three sound players and restarts the dialog timer. canShot
 * is the shared flag that stops a second shot from firing during a round.
 */
package com.zenvofen.luckypirate.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.zenvofen.luckypirate.R;
import com.zenvofen.luckypirate.databinding.ActivityMainBinding;
import com.zenvofen.luckypirate.databinding.CustomDialogBinding;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Set once in onCreate, before startNewGame reads the view positions through it.
     */
    ActivityMainBinding mainBinding;
    /**
     * Physical screen size in pixels, read again by getDisplayResolution at the start of each
     * round.
     */
    int scrWidth, scrHeight;

    /**
     * Gate checked by all three ship listeners; it is true only between the greeting dialog's
     * button and the next shot.
     */
    boolean canShot;
    /**
     * The two ships that were not clicked, recorded when the shot timer finishes and then sent off
     * screen.
     */
    ImageView intactShip1, intactShip2;

    /**
     * Created anew in every startNewGame after the previous players are released, and released
     * again in onDestroy.
     */
    MediaPlayer cannonSound, negativeSound, successSound;
    /**
     * Kept as fields so onDestroy can cancel them; shotTimer stays null until the first shot,
     * hence its null check.
     */
    CountDownTimer gameDialogTimer, shotTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        Полноэкранный режим и запрет снимков экрана
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SECURE);
//        берем наш макет и устанавливаем его в наше  Activity
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // Runs before the listeners are attached, but canShot stays false until the greeting
        // dialog closes, so early taps do nothing.
        startNewGame();

        mainBinding.ship1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked here and cleared inside movingCannonBall, so only the first tap of a
                // round fires.
                if (canShot) {
                    // запускаем звук выстрела
                    cannonSound.start();
                    // узнаем позиции корабля и где должно лететь ядро
                    float cannonBallMoveToX = mainBinding.ship1.getX() + (float) mainBinding.ship1.getWidth() / 2;
                    float cannonBallMoveToY = mainBinding.ship1.getY() + (float) mainBinding.ship1.getHeight() / 2;

                    movingCannonBall(cannonBallMoveToX, cannonBallMoveToY);
                    // The clicked ship goes last because startTimerAfterShot sends the first two
                    // ships away and treats the third as the one that was hit.
                    startTimerAfterShot(mainBinding.ship2, mainBinding.ship3, mainBinding.ship1);
                }
            }
        });
        mainBinding.ship2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canShot) {
                    // запускаем звук выстрела
                    cannonSound.start();
                    // определяем куда лететь
                    float cannonBallMoveToX = mainBinding.ship2.getX() + (float) mainBinding.ship2.getWidth() / 2;
                    float cannonBallMoveToY = mainBinding.ship2.getY() + (float) mainBinding.ship2.getHeight() / 2;
                    // запускаем движенне железного ядра
                    movingCannonBall(cannonBallMoveToX, cannonBallMoveToY);
                    // Same order rule: the two other ships first, the clicked ship third.
                    startTimerAfterShot(mainBinding.ship1, mainBinding.ship3, mainBinding.ship2);
                }
            }
        });
        mainBinding.ship3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canShot) {
                    // запускаем звук выстрела
                    cannonSound.start();
                    // определяем куда лететь
                    float cannonBallMoveToX = mainBinding.ship3.getX() + (float) mainBinding.ship3.getWidth() / 2;
                    float cannonBallMoveToY = mainBinding.ship3.getY() + (float) mainBinding.ship3.getHeight() / 2;
                    // запускаем движенне железного ядра
                    movingCannonBall(cannonBallMoveToX, cannonBallMoveToY);
                    // Same order rule: the two other ships first, the clicked ship third.
                    startTimerAfterShot(mainBinding.ship1, mainBinding.ship2, mainBinding.ship3);
                }

            }
        });
    }

    private void startNewGame(){
        // мы переставляем наше ядро на корабль пирата
        float cannonBallMoveToX = mainBinding.pirateShip.getX() + (float) mainBinding.pirateShip.getWidth() / 2;
        float cannonBallMoveToY = mainBinding.pirateShip.getY() + (float) mainBinding.pirateShip.getHeight() / 2;
        mainBinding.cannonball.setX(cannonBallMoveToX);
        mainBinding.cannonball.setY(cannonBallMoveToY);
        // Blocks shots until the greeting dialog's button sets it true.
        canShot = false;
        getDisplayResolution();
        settingImagesResources();
        movingStartShipsAnimation();
        startGameDialogTimer();

        // инициализируем наш аудио файл
        releasingSounds();
        // Each round builds a fresh set of three players, so releasingSounds frees the previous
        // set just before these fields are overwritten.
        cannonSound = MediaPlayer.create(MainActivity.this, R.raw.cannonsound);
        negativeSound = MediaPlayer.create(MainActivity.this, R.raw.negative);
        successSound = MediaPlayer.create(MainActivity.this, R.raw.success);

    }

    // Frees the players that the last round created.
    private void releasingSounds() {
        if (cannonSound != null) cannonSound.release();
        if (negativeSound != null) negativeSound.release();
        if (successSound != null) successSound.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // gameDialogTimer is already set here because onCreate starts it through startNewGame,
        // while shotTimer exists only after a shot.
        gameDialogTimer.cancel();
        if (shotTimer != null) shotTimer.cancel();
        releasingSounds();
    }
    // определим размеры экрана устройства для дальнейшей работы
    private void getDisplayResolution() {
        Display display = getWindowManager().getDefaultDisplay();
        Point resolution = new Point();
        // getRealSize includes the areas used by system decorations, so the full physical size is
        // recorded.
        display.getRealSize(resolution);
        scrWidth = resolution.x;
        scrHeight = resolution.y;
    }

    private void settingImagesResources(){
        mainBinding.pirateShip.setImageResource(R.drawable.pirateship);
        mainBinding.ship1.setImageResource(R.drawable.ship);
        mainBinding.ship2.setImageResource(R.drawable.ship);
        mainBinding.ship3.setImageResource(R.drawable.ship);
        // The ball stays hidden while it is parked and becomes visible only while a shot is in
        // flight.
        mainBinding.cannonball.setVisibility(View.INVISIBLE);
        mainBinding.cannonball.setImageResource(R.drawable.cannonball);
    }

    private void movingStartShipsAnimation(){
        // Each ship starts 1000 pixels from its laid-out spot, the pirate to the left and the
        // targets to the right. Each slides back to offset 0 over three seconds, matching the
        // delay before the greeting dialog.
        ObjectAnimator objectAnimatorPirate = ObjectAnimator.ofFloat(mainBinding.pirateShip, "translationX", -1000, 0);
        objectAnimatorPirate.setDuration(3000);
        objectAnimatorPirate.start();

        ObjectAnimator objectAnimatorShip1 = ObjectAnimator.ofFloat(mainBinding.ship1, "translationX", 1000, 0);
        objectAnimatorShip1.setDuration(3000);
        objectAnimatorShip1.start();

        ObjectAnimator objectAnimatorShip2 = ObjectAnimator.ofFloat(mainBinding.ship2, "translationX", 1000, 0);
        objectAnimatorShip2.setDuration(3000);
        objectAnimatorShip2.start();

        ObjectAnimator objectAnimatorShip3 = ObjectAnimator.ofFloat(mainBinding.ship3, "translationX", 1000, 0);
        objectAnimatorShip3.setDuration(3000);
        objectAnimatorShip3.start();
    }
    private void movingAwayShipsAnimation(ImageView image1, ImageView image2){
        // Only the end value is given, so each ship moves from its current offset to 1000 pixels
        // left; the next round's entry animation brings it back from the right.
        ObjectAnimator objectAnimatorAwayShip1 = ObjectAnimator.ofFloat(image1, "translationX", -1000);
        objectAnimatorAwayShip1.setDuration(3000);
        objectAnimatorAwayShip1.start();

        ObjectAnimator objectAnimatorAwayShip2 = ObjectAnimator.ofFloat(image2, "translationX", -1000);
        objectAnimatorAwayShip2.setDuration(3000);
        objectAnimatorAwayShip2.start();
    }

    private void movingCannonBall(float x, float y) {
        // Cleared at launch, so taps during the flight and the following dialog are ignored.
        canShot = false;

        mainBinding.cannonball.setVisibility(View.VISIBLE);

        //Движение ядра от точки А до точки Б
        ValueAnimator animX = ValueAnimator.ofFloat(mainBinding.cannonball.getX(), x); // from pirateShip
        ValueAnimator animY = ValueAnimator.ofFloat(mainBinding.cannonball.getY(), y);

        animX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float valueX = (float) valueAnimator.getAnimatedValue();
                mainBinding.cannonball.setX(valueX);
            }
        });

        animY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float valueY = (float) valueAnimator.getAnimatedValue();
                mainBinding.cannonball.setY(valueY);
            }
        });

        // Only the Y animator hides the ball at the end, which is enough because X has the same
        // duration and finishes at the same moment.
        animY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mainBinding.cannonball.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animX.setDuration(1000);
        animY.setDuration(1000);
        animX.start();
        animY.start();

    }
    // метод показывает диалоговое окно
    private void showAlertDialog(int option) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        // Устанавливаем наш кастомный макет
        CustomDialogBinding dialogBinding = CustomDialogBinding.inflate(getLayoutInflater(), null, false);
        builder.setView(dialogBinding.getRoot());
        // Not cancelable, so the dialog can only be closed with its button, which carries the next
        // step of the round.
        builder.setCancelable(false);

        // Показываем диалоговое окно
        Dialog dialog = builder.create();
        // Filled before it is shown, so the button listener already holds the dialog it must
        // dismiss.
        populateDialog(dialogBinding, dialog, option);
        dialog.show();
    }

    /**
     * option selects the content: 0 is the greeting that enables shooting, 1 the win after the
     * chest, and 2 the loss; any other value leaves the layout's defaults and sets no button
     * listener.
     */
    protected void populateDialog(CustomDialogBinding dialogUserInterface, Dialog dialog, int option){
        // установка свойств из макета
        if (option == 0){
            dialogUserInterface.pirateLogo.setImageResource(R.drawable.pirate);
            dialogUserInterface.retryButton.setText(R.string.ok);
            dialogUserInterface.titleDialog.setText(R.string.greeting);
            dialogUserInterface.pirateText.setText(R.string.start_game_descroption);

            dialogUserInterface.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The only place where canShot becomes true.
                    canShot = true;
                }
            });
        } else if (option == 1){
            dialogUserInterface.pirateLogo.setImageResource(R.drawable.pirate);
            dialogUserInterface.retryButton.setText(R.string.try_again);
            dialogUserInterface.titleDialog.setText(R.string.happy_title);
            dialogUserInterface.pirateText.setText(R.string.win_text);

            dialogUserInterface.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Starting over resets the sounds, dialog timer, images and positions for the
                    // next round.
                    startNewGame();
                }
            });
        } else if (option == 2){
            dialogUserInterface.pirateLogo.setImageResource(R.drawable.pirate);
            dialogUserInterface.retryButton.setText(R.string.retry);
            dialogUserInterface.titleDialog.setText(R.string.unhappy_text);
            dialogUserInterface.pirateText.setText(R.string.unwin_description);

            dialogUserInterface.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    startNewGame();
                }
            });
        }
    }
    // метод отлеживания начального отображения диалогового окна
    private void startGameDialogTimer(){
        // Runs three seconds with one-second ticks that do nothing; only onFinish acts, showing
        // the greeting once the ships have arrived.
        gameDialogTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                showAlertDialog(0);
            }
        }.start();
    }
    // время выстрела
    private void startTimerAfterShot(ImageView view1, ImageView view2, ImageView view3){
        // The one-second delay matches the cannonball's flight, so the result appears after the
        // ball lands.
        shotTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                intactShip1 = view1;
                intactShip2 = view2;
                movingAwayShipsAnimation(intactShip1, intactShip2);
                // view3 is the clicked ship, which gets the result image.
                getLoot(view3);
            }
        }.start();
    }
    // случайная добыча при попадании пушечного ядра в корабль
    private void getLoot(ImageView image){
        Random random = new Random();
        // nextInt(2) returns only 0 or 1 with equal odds: 0 shows a broken ship with the loss
        // dialog, 1 shows a chest with the win dialog.
        int randomLoot = random.nextInt(2);
        if (randomLoot == 0){
            image.setImageResource(R.drawable.brockenship);
            negativeSound.start();
            showAlertDialog(2);
        } else if (randomLoot == 1){
            image.setImageResource(R.drawable.chest);
            successSound.start();
            showAlertDialog(1);
        }

    }
}

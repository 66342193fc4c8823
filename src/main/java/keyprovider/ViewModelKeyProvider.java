package keyprovider;

/**
 * Marks the classes that give the key under which a Hilt view model is held in the component's
 * view-model map (a static getViewModelKey()).
 */
public interface ViewModelKeyProvider {
}
